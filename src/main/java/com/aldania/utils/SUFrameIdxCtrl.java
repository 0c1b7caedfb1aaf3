/*
 * Keeps one frame count per segment and derives each segment's starting frame offset as the
 * running sum of the counts before it. Entries are appended one per segment, and changing any
 * count recomputes every offset, e.g. sizes 30, 20 and 25 give offsets 0, 30 and 50.
 */
package com.aldania.utils;

import com.nativecore.utils.LogDebug;

import java.util.ArrayList;

public class SUFrameIdxCtrl {
    private static final String TAG = "SUFrameIdxCtrl";
    private ArrayList<SUFrameIdxObj> m_FrameCtrlList = null;

    public SUFrameIdxCtrl()
    {
        m_FrameCtrlList = new ArrayList<SUFrameIdxObj>();
    }
    public void addFrameIdxObj()
    {
        SUFrameIdxObj obj = new SUFrameIdxObj();
        m_FrameCtrlList.add(obj);
    }

    /**
     * i_nIdx must name an entry already added through addFrameIdxObj, or ArrayList.get throws.
     */
    public int getFrameOffset(int i_nIdx)
    {
        return m_FrameCtrlList.get(i_nIdx).get_seg_offset();
    }

    private void updateSegOffset() {
        // Recomputed from zero on every update, so a change to an early segment's size shifts the
        // offsets of all later ones.
        int offset = 0;
        for( int i=0;i<m_FrameCtrlList.size();i++)
        {
            SUFrameIdxObj obj = m_FrameCtrlList.get(i);
            obj.set_seg_offset(offset);
            offset += obj.get_seg_framesize();

        }
    }
    public void updateSegFrameSize(int i_nIdx, int i_nFrameIdx)
    {
        SUFrameIdxObj obj = m_FrameCtrlList.get(i_nIdx);
        obj.set_seg_framesize(i_nFrameIdx);

        LogDebug.i(TAG, "updateSegFrameSize " + i_nFrameIdx);

        updateSegOffset();
    }

    public void release()
    {
        m_FrameCtrlList.clear();
        m_FrameCtrlList = null;
    }

}
