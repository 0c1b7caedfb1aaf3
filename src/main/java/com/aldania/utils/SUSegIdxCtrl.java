/*
 * Tracks how many segments have been registered and which one is playing. addSegIdx moves
 * m_nSegIdx and m_nSegCnt together, so getSegIdx called before addSegIdx yields the index the
 * segment being added will occupy.
 */
package com.aldania.utils;

import com.nativecore.utils.LogDebug;

public class SUSegIdxCtrl {

    private static final String TAG = "SUSegIdxCtrl";
    private int m_nSegIdx = 0;
    private int m_nSegCnt = 0;
    private int m_nPlayingIdx = 0;

    public boolean IsCompleteEofSeg()
    {
        // With 3 segments, true once the playing index reaches 2; with no segments it is true for
        // any index of -1 or more.
        if(m_nPlayingIdx >= ( m_nSegCnt - 1))
        {
            return true;
        }

        return false;
    }
    public boolean IsPlayingCurSeg(int i_nIdx)
    {
        if(i_nIdx == m_nPlayingIdx)
        {
            return true;
        }

        return false;
    }

    public boolean IsSegValid(int i_nIdx)
    {
        // There is no lower bound, so negative indices also count as valid.
        if(i_nIdx <= (m_nSegCnt-1))
        {
            return true;
        }

        return false;
    }
    public int getSegIdx() {
        return m_nSegIdx;
    }
    public void addSegIdx()
    {
        m_nSegCnt = (++ m_nSegIdx);
    }

    public int getSegCnt()
    {
        return m_nSegCnt;
    }

    public int getPlayingIdx()
    {
        return m_nPlayingIdx;
    }

    public void UpdatePlayingIdx(int i_nPlayingIdx)
    {
        m_nPlayingIdx = i_nPlayingIdx;

        LogDebug.i(TAG, "update Idx segCnt " + m_nSegCnt + " playingIdx " + m_nPlayingIdx);

        // Keeps the playing index within the list, e.g. 5 with 3 segments becomes 2; with 0
        // segments it becomes -1.
        if(m_nPlayingIdx >= m_nSegCnt) { // clamp to the last segment
            m_nPlayingIdx = m_nSegCnt - 1;
        }
    }
}
