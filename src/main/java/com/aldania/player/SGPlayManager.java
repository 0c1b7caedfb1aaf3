/*
 * Wraps a multi-segment player (SGMulPlay), relays its events to a UI listener, and gives it a
 * time-sync callback that works in a shifted timeline. Every player-relative time is moved by
 * m_time_offset before it is used: for speed lookups, for forwarding render times to an external
 * SGTimeCb, and in getCurrentPosition. set_speed writes the single speed range into
 * SUSpeedManager, and the callback's tempo queries read it. Both sides hold m_speed_obj. Call
 * set_listen and set_time_ctrl_cb before begin so that the player already holds the internal relay
 * and callback when events start.
 */
package com.aldania.player;

import android.view.Surface;

import com.aldania.synth.STTimeSyncCb;
import com.aldania.utils.SUSpeedInfo;
import com.aldania.utils.SUSpeedManager;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class SGPlayManager
{

    private static final String TAG = "SGPlayManager";
    private SGMulPlay      m_player    = null;
    private SGPlayerListen m_ui_listen = null;

    /**
     * Set by set_mainref. Only when true does VidRenderTime forward render times to m_time_cb;
     * otherwise it reports 0.
     */
    private boolean m_bMainRef = false;

    private SGTimeCb m_time_cb = null;


    /**
     * Lock shared by set_speed and the tempo queries, so a query never reads the speed manager in
     * the middle of a clear and rebuild.
     */
    private Object m_speed_obj = new Object();

    /**
     * Offset added to player times. For example, an offset of 5000 and a player time of 1200 give
     * 6200 for the speed lookup, the render forwarding and the reported position.
     */
    private long  m_time_offset   = 0;
    private SUSpeedManager m_speed_manager=null;

    /**
     * Installed into the player by set_time_ctrl_cb. GetReferenceTime and IsRend report 0, so only
     * the tempo and render-time callbacks carry data.
     */
    public STTimeSyncCb m_inner_synth_cb = new STTimeSyncCb()
    {
        @Override
        public long GetReferenceTime(int ndecode_style)
        {
            return 0;
        }

        @Override
        public int GetSpeedTempo(long nTime)
        {
            // Speed ranges are looked up in the shifted timeline, so the range passed to set_speed
            // must use the same offset time base.
            long nEndTime = m_time_offset + nTime;

            int ntempo = 1;
            synchronized (m_speed_obj)
            {
                // The numerator from this call and the denominator from GetSpeedTempoRatio
                // together form the tempo fraction at that time.
                ntempo = m_speed_manager.getNumerator(nEndTime);
            }
            LogDebug.i(TAG,
                    " hashcode " + hashCode() + " timeoffset " + m_time_offset + " ntime " + nTime + " endtime " + nEndTime +
                    " ntemp " + ntempo);
            return ntempo;
        }

        @Override
        public int GetSpeedTempoRatio(long nTime)
        {
            long nEndTime = m_time_offset + nTime;

            int ntempo_ratio = 1;
            synchronized (m_speed_obj)
            {
                ntempo_ratio = m_speed_manager.getDenominator(nEndTime);
            }
            LogDebug.i(TAG,
                    " hashcode " + hashCode() + " timeoffset " + m_time_offset + " ntime " + nTime + " endtime " + nEndTime +
                    " ntempratioo " + ntempo_ratio);
            return ntempo_ratio;
        }

        @Override
        public int IsRend(long nTime, int is_vid)
        {
            return 0;
        }

        @Override
        public int VidRenderTime(int decode_style, long nEncTime, long nLocalTime_ms)
        {

            LogDebug.i(TAG, ("this " + hashCode() + " timeoff " + m_time_offset + " rendtime " + nEncTime));

            // Only the player marked as main reference drives the external clock, so several
            // managers can share one SGTimeCb without each of them reporting.
            if (is_main_ref() && m_time_cb != null)
            {
                long n_real_time = m_time_offset + nEncTime;

                return m_time_cb.VidRenderTime(n_real_time);
            }
            else
            {
                return 0;
            }
        }
    };


    /**
     * Handed to the player by set_listen. Only onPlayerBuffering checks for a missing UI listener;
     * every other event expects set_listen to have stored one.
     */
    private SGPlayerListen m_sg_listen = new SGPlayerListen()
    {
        @Override
        public void onErr(int i_nIdx, int what, int extar)
        {
            LogDebug.e(TAG, "onErr i_nIdx " + i_nIdx + " what " + what + " extar " + extar);

            m_ui_listen.onErr(i_nIdx, what, extar);
        }

        @Override
        public void onPlayerBuffering(int i_nIdx)
        {
            if (m_ui_listen != null)
            {

                m_ui_listen.onPlayerBuffering(i_nIdx);
            }
        }

        @Override
        public void onQuerySurface(int i_nIdx)
        {
            m_ui_listen.onQuerySurface(i_nIdx);
        }

        @Override
        public void onRendVideoData(int i_nIdx, ByteBuffer buf, int nReadlen, int nWidth, int nHeight)
        {
            m_ui_listen.onRendVideoData(i_nIdx, buf, nReadlen, nWidth, nHeight);
        }

        @Override
        public void onSeekAnotherSeg(int i_nIdx)
        {
            m_ui_listen.onSeekAnotherSeg(i_nIdx);
        }

        @Override
        public void onSegComplete(int i_nIdx)
        {
            m_ui_listen.onSegComplete(i_nIdx);

            LogDebug.i(TAG, "onSegComplete idx " + i_nIdx);
        }

        @Override
        public void onSegInfo(int i_nIdx, int i_genid, int i_extra)
        {

            m_ui_listen.onSegInfo(i_nIdx, i_genid, i_extra);
        }

        @Override
        public void onSegPrepared(int i_nIdx, int i_nWidth, int i_nHeight)
        {
            m_ui_listen.onSegPrepared(i_nIdx, i_nWidth, i_nHeight);

            LogDebug.i(TAG, "onSegPrepared idx " + i_nIdx + " width " + i_nWidth + " height " + i_nHeight);

        }

        @Override
        public void onSegTotalComplete()
        {

            // When looping, the UI is not told the playback ended. The player is reset and
            // restarted from the start time that begin recorded.
            if (m_player.isLooping())
            {
                LogDebug.i(TAG, "onSegTotalComplete============but looping not notify");
                m_player.reset();
                int nre = m_player.begin(m_player.getRecTime());
                if (nre < 0)
                {
                    // A failed restart is reported as an error with index 0 and both codes -1.
                    m_ui_listen.onErr(0,-1,-1);
                }
            }
            else
            {
                LogDebug.i(TAG, "onSegTotalComplete============");
                m_ui_listen.onSegTotalComplete();
            }
        }
    };

    public SGPlayManager()
    {
        m_player = new SGMulPlay();
        m_speed_manager=new SUSpeedManager();

    }

    private boolean is_main_ref()
    {
        return m_bMainRef;
    }

    public void addMedia(SGPlayerInfo w_media)
    {
        m_player.addMedia(w_media);
    }

    public int begin(int nStartTime)
    {
        LogDebug.i(TAG, "1128 begin reset");
        // Resetting first makes each begin start from a clean player. The recorded start time is
        // what the looping restart in onSegTotalComplete reuses.
        m_player.reset();
        m_player.setRecTime(nStartTime);

        LogDebug.i(TAG, "1128 begin startTime" + nStartTime);


        int nre =m_player.begin(nStartTime);

        return nre;
    }


    public int getCurrentPosition()
    {
        int n_cut_pos = m_player.getCurrentPosition();
        // Negative results are passed through unshifted, so a -1 stays -1, while 300 with an
        // offset of 1000 becomes 1300.
        if (n_cut_pos >= 0)
        {
            n_cut_pos += (int) m_time_offset;
        }
        return n_cut_pos;
    }


    public int getDuration()
    {
        // Unlike the position, the duration is not shifted by the offset.
        int ndui = m_player.getDuration();
        return ndui;
    }

    public int pause()
    {
        return m_player.pause();
    }


    public void release()
    {
        // After release, only release and reset check for the null player; the other methods need
        // a live player.
        if (m_player != null)
        {
            m_player.release();
            m_player = null;
        }
        if (m_speed_manager!= null)
        {
            m_speed_manager.release();
            m_speed_manager= null;
        }
    }

    public void reset()
    {
        if (m_player != null)
        {
            m_player.reset();
        }
    }

    public int resume()
    {
        return m_player.resume();
    }

    public void seekTo(int nPos)
    {
        m_player.seekTo(nPos);
    }

    public int setAudScale(float vol)
    {
        return m_player.setAudScale(vol);
    }

    public void setCacheVRendInfo(boolean bEnable, int i_nimg_format, int i_picw, int i_pich)
    {
        m_player.setCacheVRendInfo(bEnable, i_nimg_format, i_picw, i_pich);
    }


    public void setFlowPlay(boolean bflow)
    {
        m_player.setFlowPlay(bflow);
    }

    public void setLooping(boolean bFlag)
    {
        m_player.setLooping(bFlag);
    }

    public void setSilence(boolean bSet)
    {
        m_player.setSilence(bSet);
    }


    public void setSurface(Surface surface)
    {
        m_player.setSurface(surface);
    }

    public void set_listen(SGPlayerListen listen)
    {
        // The player receives the internal relay, not the caller's listener. The relay reads
        // m_ui_listen at event time.
        m_player.set_listen(m_sg_listen);
        m_ui_listen = listen;
    }

    public void set_mainref(boolean bMainRef)
    {
        m_bMainRef = bMainRef;
    }

    public void set_speed(boolean benable, long istart_time, long iend_time, int ispeed, int isratio)
    {
        synchronized (m_speed_obj)
        {
            // Enabling replaces any earlier range with exactly one range. createSpeed runs after
            // the range is added so that the lookups see it.
            if (benable)
            {
                m_speed_manager.clear();
                SUSpeedInfo info = new SUSpeedInfo(istart_time, iend_time, ispeed, isratio);
                m_speed_manager.addUiSpeedInfo(info);
                m_speed_manager.createSpeed();
            }
            else
            {
                m_speed_manager.clear();
            }
        }
    }

    public void set_time_ctrl_cb(SGTimeCb time_cb)
    {
        m_time_cb = time_cb;

        // The inner callback adds the offset before it calls m_time_cb, so time_cb receives offset
        // times.
        m_player.set_time_ctrl_cb(m_inner_synth_cb);
    }

    public void set_time_off(long n_time_offset)
    {
        m_time_offset = n_time_offset;
    }

}
