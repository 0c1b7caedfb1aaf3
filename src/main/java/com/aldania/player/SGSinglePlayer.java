/*
 * Drives one SGPlayerObj for a single media segment described by an SGPlayerInfo. begin turns that
 * info into a UrlAttr: a silence flag, range bounds, start seek, reverse and frame-accurate flags,
 * and an optional cache destination. Seek positions are relative to the segment and are mapped
 * into the range. A seek the media rejects is stored and replayed after prepare. Media events
 * reach the UI listener through an internal relay. The relay also emits a pre-open-next info
 * (2048) once both the play-success (3) and demux-end (21) infos have arrived, in either order.
 * Call setPlayerInfo and setMediaListen before begin.
 */
package com.aldania.player;

import android.view.Surface;

import com.welsatix.utils.MTUtils;
import com.aldania.synth.STTimeSyncCb;
import com.nativecore.utils.LogDebug;
import com.utils.base.BasePlayer;
import com.utils.base.UrlAttr;

import java.nio.ByteBuffer;

public class SGSinglePlayer
{
    private static final String TAG = "SGSinglePlayer";

    private SGPlayerObj m_media = null;
    private SGPlayerInfo m_info = null;
    /**
     * A value of -1 means no deferred seek is pending. Any other value is an absolute position
     * waiting for onPlayerPrepared.
     */
    private int m_seek_pos = -1;

    /**
     * Both flags must be true for try_pre_open_next to notify. clear_val resets them in begin,
     * reset and release, so they track the current start only.
     */
    private boolean m_b_play_success = false;
    private boolean m_b_demux_end    = false;

    private BasePlayer.player_listen m_ui_listen = null;

    /**
     * Registered with the media by setMediaListen. Only onPlayerBuffering checks for a missing UI
     * listener.
     */
    private BasePlayer.player_listen m_player_listen = new BasePlayer.player_listen()
    {
        @Override
        public void onPlayerBuffering(int i_percent)
        {
            if (m_ui_listen != null)
            {

                m_ui_listen.onPlayerBuffering(i_percent);

            }
        }

        @Override
        public void onPlayerComplete()
        {
            m_ui_listen.onPlayerComplete();
        }

        @Override
        public void onPlayerErr(int what, int extra)
        {
            m_ui_listen.onPlayerErr(what, extra);
        }

        @Override
        public void onPlayerInfo(int what, int extra)
        {
            // play success
            if (what == 3)
            {

                m_b_play_success = true;
                try_pre_open_next(what);

            }

            // demux end
            if (what == 21)
            {

                m_b_demux_end = true;
                try_pre_open_next(what);

            }

            // Every info, including 3 and 21, is still forwarded after it is handled. So a
            // pre-open-next notification reaches the UI before the info that triggered it.
            m_ui_listen.onPlayerInfo(what, extra);

        }

        @Override
        public void onPlayerPrepared(int i_nWidth, int i_nHeight)
        {
            m_ui_listen.onPlayerPrepared(i_nWidth, i_nHeight);

            // The deferred seek runs after the UI is told of the prepare and is then cleared, so
            // it is applied once.
            if (is_try_seek())
            {
                m_media.seekTo(m_seek_pos);
                LogDebug.i(TAG, "play success try m_seek_pos " + m_seek_pos);
                clear_seek();
            }
        }

        @Override
        public void onQuerySurface()
        {
            m_ui_listen.onQuerySurface();
        }

        @Override
        public void onRendVideoData(ByteBuffer buf, int nReadlen, int nWidth, int nHeight)
        {
            m_ui_listen.onRendVideoData(buf, nReadlen, nWidth, nHeight);
        }
    };

    public SGSinglePlayer()
    {
        m_media = new SGPlayerObj();
    }


    private void clear_pre_next_open()
    {
        m_b_play_success = false;
        m_b_demux_end = false;
    }


    private void clear_seek()
    {
        m_seek_pos = -1;
    }

    private void clear_val()
    {
        clear_pre_next_open();
        clear_seek();
    }

    private boolean is_try_seek()
    {
        return m_seek_pos != -1;
    }

    private int pri_get_seek_pos(int pos)
    {
        int n_range_begin = m_info.getRangeStart();
        int n_range_end = m_info.getRangeEnd();
        int n_real_seek = pos;

        // The mapping applies only when the range is valid (end > start). With a range of 2000 to
        // 8000, a pos of 1500 becomes 3500, 7000 is clamped from 9000 to 8000, and -3000 is
        // clamped from -1000 to 2000. Otherwise pos is used unchanged.
        if (n_range_end > n_range_begin)
        {
            n_real_seek = pos + n_range_begin;

            if (n_real_seek < n_range_begin)
            {
                n_real_seek = n_range_begin;
            }

            if (n_real_seek > n_range_end)
            {
                n_real_seek = n_range_end;
            }

            LogDebug.i(TAG,
                    "input pos " + pos + " range seek start " + n_range_begin + " range end " + n_range_end +
                    " real pos " + n_real_seek);
        }

        return n_real_seek;

    }

    /*
     * notify that the next segment can be pre-opened once play has succeeded and demuxing has ended
     */
    private void try_pre_open_next(int i_try_off)
    {
        // The i_try_off value only chooses the log line. The notify repeats for any later 3 or 21
        // info while both flags stay set, until clear_val runs.
        if (m_b_play_success && m_b_demux_end)
        {
            if (i_try_off == 3)
            {
                LogDebug.i(TAG, "NTFY_PRE_OPEN_NEXT demuxe_end before play success");
            }
            else if (i_try_off == 21)
            {
                LogDebug.i(TAG, "NTFY_PRE_OPEN_NEXT play success; then demux end");
            }
            // pre-open next
            m_ui_listen.onPlayerInfo(2048, 0);
        }
    }

    public int begin(int startpos, boolean bstartPause)
    {
        // Without a UI listener, begin returns -1 before touching the media. m_info must already
        // be set, because its fields are read below.
        if (m_ui_listen == null)
        {
            LogDebug.i(TAG, "begin ui listen null");
            return -1;
        }

        clear_val();
        UrlAttr url_info = new UrlAttr();
        UrlAttr.Url_Attr_Info media_attr = url_info.query_info();

        media_attr.m_pUrl = m_info.getUrl();
        media_attr.m_nMediaStyle = 0;
        media_attr.m_nCacheLevel = m_info.getCacheLevel();

        if (bstartPause)
        {
            // A start-paused request is passed to the media as the silence attribute.
            media_attr.m_bIsSilence = 1;
        }
        else
        {
            media_attr.m_bIsSilence = 0;
        }

        // range begin
        media_attr.m_nRangeStartTime = m_info.getRangeStart();
        // range end
        media_attr.m_nRangeEndTime = m_info.getRangeEnd();

        // The start position is mapped into the range the same way seekTo maps it.
        media_attr.m_nStartSeekTime = pri_get_seek_pos(startpos);

        LogDebug.i(TAG,
                "startpos " + startpos + " rangeStartTime " + media_attr.m_nRangeStartTime + " endTime " +
                media_attr.m_nRangeEndTime);


        if (m_info.getReverse())
        {
            media_attr.m_bReverseMedia = 1;                //set Reverse
        }
        else
        {
            media_attr.m_bReverseMedia = 0;
        }
        if (m_info.getFrameAccurate())
        {
            media_attr.m_bFrameAccurate = 1;
        }
        else
        {
            media_attr.m_bFrameAccurate = 0;
        }
        String cacheUrl = m_info.getCacheUrl();
        // Cache output is turned on only when the cache URL passes the MTUtils string check. The
        // URL then becomes the destination in the attributes.
        if (MTUtils.isValidString(cacheUrl))
        {
            media_attr.m_bIsCacheFile = 1;
            media_attr.m_pTrsDstUrl = cacheUrl;
            LogDebug.i(TAG, "20191111 save cache to url:" + cacheUrl);
        }
        //config attr end

        int nstyle = m_info.getCodecStyle();
        // The codec style from the info and the filled UrlAttr go to the media together. The
        // result of begin is returned as is.
        int nre = m_media.begin(nstyle, url_info);
        return nre;

    }

    public int getCodecStyle()
    {
        return m_info.getCodecStyle();
    }


    public int getCurrentPosition()
    {


        return m_media.getCurrentPosition();
    }

    public int getDuration()
    {
        return m_media.getDuration();
    }

    public int pause()
    {
        return m_media.pause();
    }

    public void release()
    {
        // Release clears the flags and any pending seek. Afterwards only release and reset check
        // for the null media.
        clear_val();
        if (m_media != null)
        {
            m_media.release();
            m_media = null;
        }
    }

    public void reset()
    {
        clear_val();
        if (m_media != null)
        {
            m_media.reset();
        }
    }

    public int resume()
    {
        return m_media.resume();
    }

    public int seekTo(int nPos)
    {
        int n_real_seek_pos = pri_get_seek_pos(nPos);
        LogDebug.i(TAG, "seekTo pos " + nPos + " real pos " + n_real_seek_pos);
        int nre = m_media.seekTo(n_real_seek_pos);


        // A rejected seek is reported as success (0) and kept as the pending position. For
        // example, a pos of 1500 with a range starting at 2000 is stored as 3500 and sought once
        // the media reports it is prepared.
        if (nre < 0)
        {
            //try seek after play;
            m_seek_pos = n_real_seek_pos;
            LogDebug.i(TAG, "seek fail after try m_seek_pos " + m_seek_pos);
            return 0;
        }
        else
        {
            return nre;
        }
    }

    public int setAudScale(float fvol)
    {
        return m_media.setAudScale(fvol);
    }

    public void setCacheVRendInfo(boolean bEnable, int i_nimg_format, int i_picw, int i_pich)
    {
        m_media.setCacheVRendInfo(bEnable, i_nimg_format, i_picw, i_pich);
    }

    public void setDelayRender(int i_delay)
    {
        m_media.SetDelayRender(i_delay);
    }

    public void setMediaListen(BasePlayer.player_listen listen)
    {
        // The media gets the internal relay, so the UI only sees events after the pre-open and
        // deferred-seek handling.
        m_ui_listen = listen;

        m_media.setMediaListen(m_player_listen);
    }

    public void setPlayerInfo(SGPlayerInfo info)
    {
        m_info = info;
    }

    public void setSilence(boolean bvideo_only)
    {
        m_media.setSilencet(bvideo_only);
    }

    public void setSurface(Surface surface)
    {
        m_media.setSurface(surface);
    }


    public void set_time_ctrl_cb(STTimeSyncCb time_synth_cb)
    {
        m_media.set_time_ctrl_cb(time_synth_cb);
    }

    public int try_pause()
    {
        int nre = m_media.try_pause();
        return nre;
    }

}
