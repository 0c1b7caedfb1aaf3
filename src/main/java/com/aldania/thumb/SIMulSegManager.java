/*
 * Runs thumbnail extraction over several media segments one after another, presenting them to the
 * UI listener as one continuous timeline. addMedia appends one entry per segment to the thumb list
 * and to the time, frame and segment-index controllers, and gives each thumb a callback bound to
 * its list index. begin starts the segment at the playing index. That callback's onComplete
 * records the finished segment's duration and frame count, resets it, and begins the next segment
 * until the last one, then reports total completion. set_listen must come before begin, because
 * begin returns -1 without a listener and the callbacks use m_ui_listen unchecked.
 */
package com.aldania.thumb;

import com.aldania.utils.SUFrameIdxCtrl;
import com.aldania.utils.SUSegIdxCtrl;
import com.aldania.utils.SUTimeCtrl;
import com.nativecore.utils.LogDebug;
import com.utils.base.BaseEditThumb;

import java.util.ArrayList;

public class SIMulSegManager {
    private static final String TAG = "SIMulSegManager";
    private int m_codecStyle = 0;;
    private SUSegIdxCtrl m_seg_ctrl = null;
    private SIThumbListen m_ui_listen = null;
    private SUTimeCtrl m_time_ctrl = null;
    private ArrayList<SISingleThumb> m_thumb_list = null;
    /**
     * Counts thumbnails delivered through onImageReady across every segment; no shown method sets
     * it back to 0, so onComplete hands updateSegFrameSize a running total rather than a
     * per-segment count.
     */
    private int m_nFrameIdx = 0;
    private SUFrameIdxCtrl m_frame_ctrl = null;
    public SIMulSegManager()
    {
        m_thumb_list = new ArrayList<>();

        m_time_ctrl = new SUTimeCtrl();
        m_seg_ctrl = new SUSegIdxCtrl();
        m_frame_ctrl = new SUFrameIdxCtrl();

    }

    public void addMedia(SIThumbInfo i_thumb_info)
    {
        if(i_thumb_info == null)
        {
            return;
        }
        // The time controller, the frame controller and m_thumb_list each gain one entry here in
        // the same order, so index i names the same segment in all three.
        m_time_ctrl.addTimeObj(i_thumb_info.getPresetDuration());
        m_frame_ctrl.addFrameIdxObj();
        SISingleThumb thumb_obj = new SISingleThumb();
        thumb_obj.setThumbInfo(i_thumb_info);
        // getSegIdx still equals the number of segments added before this one, so the callback
        // captures this thumb's own list index, e.g. 2 for the third media.
        thumb_obj.set_listen(new edit_thumb_in(m_seg_ctrl.getSegIdx()));
        m_thumb_list.add(thumb_obj);

        m_seg_ctrl.addSegIdx();// must be last, the listener above takes the current seg idx

    }

    public int begin(int i_codecStyle)
    {
        if(m_ui_listen == null)
        {
            return -1;
        }
        m_codecStyle = i_codecStyle;

        // The playing index is 0 until onComplete advances it, so the first call starts the first
        // segment added.
        return pri_begin(m_seg_ctrl.getPlayingIdx());
    }

    public int getCurrentPosition()
    {
        BaseEditThumb editthumb = getPlayingIdx();
        if(editthumb == null) {
            return -1;
        }

        int cur_playing_time =  editthumb.getCurrentPosition();

        // Shifts the segment-relative position onto the joint timeline, e.g. a start offset of
        // 5000 for the playing segment and a position of 1200 give 6200.
        int duration_offset = m_time_ctrl.getSegStartOffset(m_seg_ctrl.getPlayingIdx());

        return cur_playing_time + duration_offset;
    }

    public int getDuration()
    {
        return m_time_ctrl.getDuration();
    }

    public void release()
    {
        if(m_thumb_list != null)
        {
            for(int i=0;i<m_thumb_list.size();i++)
            {
                BaseEditThumb sItem = m_thumb_list.get(i);
                if(sItem != null)
                {
                    sItem.release();
                }
            }
            m_thumb_list.clear();
            // After release the list and controllers are null, so addMedia, begin and reset must
            // not be called again.
            m_thumb_list = null;
        }
        if(m_time_ctrl != null)
        {
            m_time_ctrl.release();
            m_time_ctrl = null;
        }

        if(m_frame_ctrl != null)
        {
            m_frame_ctrl.release();
            m_frame_ctrl = null;
        }

    }

    public void reset()
    {
        pri_totoal_reset();
    }

    public void set_listen(SIThumbListen i_ui_listen)
    {
        m_ui_listen = i_ui_listen;
    }
    private int pri_begin(int i_nIdx)
    {
        SISingleThumb curThumb = getSegFromIdx(i_nIdx);

        // The start frame offset comes from SUFrameIdxCtrl, the sum of frame sizes recorded for
        // earlier segments; i_nIdx must be below the segment count or curThumb is null.
        return curThumb.begin(m_codecStyle, m_frame_ctrl.getFrameOffset(i_nIdx));
    }

    private SISingleThumb getSegFromIdx(int i_nIdx)
    {
        int seg_cnt = m_seg_ctrl.getSegCnt();
        // Only the upper bound is checked; a negative index goes on to ArrayList.get, which throws
        // IndexOutOfBoundsException.
        if(i_nIdx >= seg_cnt)
        {
            LogDebug.e(TAG, " getSegFromIdx i_nIdx "+i_nIdx+" > segcnt "+seg_cnt);
            return null;
        }

        return m_thumb_list.get(i_nIdx);
    }

    private SISingleThumb getPlayingIdx()
    {
        return getSegFromIdx(m_seg_ctrl.getPlayingIdx());
    }

    private void pri_totoal_reset() {

        for(int i=0;i<m_thumb_list.size();i++)
        {
            getSegFromIdx(i).reset();
        }
    }

    /**
     * Inner, non-static class so each callback can reach the manager's controllers and listener;
     * one instance exists per segment, with its index fixed at construction.
     */
    public class edit_thumb_in implements BaseEditThumb.edit_thumb_cb
    {
        private int m_nCurIdx = 0;
        public edit_thumb_in(int i_nCurIdx)
        {
            m_nCurIdx = i_nCurIdx;
        }
        @Override
        public void onPrepared(int _width, int _height) {
            m_ui_listen.onSegPrepared(m_nCurIdx, _width, _height);
            BaseEditThumb sSeg = getSegFromIdx(m_nCurIdx);
            // Once the decoder reports the real duration, it replaces the preset duration given in
            // addMedia, which moves the start offsets of later segments.
            m_time_ctrl.updateTime(m_nCurIdx, sSeg.getDuration());
        }

        @Override
        public void onImageReady(int i_nNameIdx, long i_nPts){
            long timeOffset = m_time_ctrl.getSegStartOffset(m_nCurIdx);
            // The pts is relative to its own segment; adding the segment's start offset turns it
            // into a timeline time for the UI.
            long write_offset = timeOffset + i_nPts;

            LogDebug.i(TAG, " curIdx "+m_nCurIdx+" frameidx "+i_nNameIdx+" timeoff "+timeOffset+" time "+write_offset
                    +" i_name_idx "+i_nNameIdx+" pts "+i_nPts);
            m_ui_listen.onThumbReady(m_nCurIdx, i_nNameIdx, write_offset);// for ui
            m_nFrameIdx ++;
        }

        @Override
        public void onComplete(){
            SISingleThumb sItem = getSegFromIdx(m_nCurIdx);

            m_ui_listen.onSegComplete(m_nCurIdx);

            // The final duration is taken as where decoding stopped plus the thumb's gap,
            // overriding the value set in onPrepared.
            m_time_ctrl.updateTime(m_nCurIdx, sItem.getCurrentPosition() + sItem.getGap());
            m_frame_ctrl.updateSegFrameSize(m_nCurIdx, m_nFrameIdx);

            sItem.reset();

            // True when the playing index is at or past the last segment, so the chain stops after
            // the final segment instead of calling pri_begin beyond the list.
            if(m_seg_ctrl.IsCompleteEofSeg())
            {
                m_ui_listen.onSegTotalComplete();
            }
            else
            {
                // start the next segment
                int next_idx = m_seg_ctrl.getPlayingIdx() + 1;
                LogDebug.i(TAG, "onPlayerComplete curIdx "+(next_idx -1)+" next_idx "+next_idx);
                if(pri_begin(next_idx) < 0)
                {
                    m_ui_listen.onErr(next_idx, -1, -1);
                }
                else
                {
                    // The playing index moves forward only after the next begin succeeds, so after
                    // a failure it still points at the segment that just finished.
                    m_seg_ctrl.UpdatePlayingIdx(next_idx);
                }
            }

        }

        @Override
        public void onErr(int what, int extra) {
            m_ui_listen.onErr(m_nCurIdx, what, extra);
        }
    };
}
