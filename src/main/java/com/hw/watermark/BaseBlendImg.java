/*
 * Holds one DerivedBlend per logo for an item and drives them as a group. init creates and
 * initializes them in index order, proc lets each one draw on the same SurfaceTexture frame, and
 * release frees them. With no logos the object stays inactive, so proc draws nothing and returns
 * 0.
 */
package com.hw.watermark;

import android.graphics.SurfaceTexture;

public class BaseBlendImg {

    private final static String TAG = "blendimg";
    public int mItemIdx = 0;

    private int bIsWater = 0;
    private int nLogoCnt = 0;


    public DerivedBlend[] m_derived = null;



    public int init(int nItemIdx,int nTargetLogo,int bIsWatermark,int nLogoCnt,int nEncWidth,int nEncHeight)
    {
        mItemIdx = nItemIdx;

        bIsWater = bIsWatermark;
        this.nLogoCnt = nLogoCnt;



        // init returns the code of the last entry it initialized, so when every entry succeeds it
        // returns the last logo's result.
        int bret = 0;
        // A zero or negative count creates no array and clears bIsWater.
        if(nLogoCnt > 0)
        {
            m_derived = new DerivedBlend[nLogoCnt];
            for(int i = 0; i < this.nLogoCnt;i++)
            {
                m_derived[i] = new DerivedBlend(mItemIdx);
                if(null == m_derived[i]) {
                    return -1;
                }
                bret = m_derived[i].init(i,nTargetLogo,nEncWidth,nEncHeight);
                // Stops at the first logo that fails and returns its negative code. The failed entry is
                // released and cleared, later entries stay null, and proc and release skip null entries.
                if(bret < 0)
                {
                    m_derived[i].release();
                    m_derived[i] = null;
                    break;
                }

            }
        }
        else
        {
            bIsWater = 0;
            bret = 0;
        }

        return bret;
    }

    public int proc(SurfaceTexture st,int nType,int bSharp,long ptsUs)
    {
        int bret = 0;
        // A bIsWater of 0 makes proc do nothing and return 0.
        if(bIsWater != 0 && null != m_derived)
        {
            for(int i = 0; i < this.nLogoCnt;i++)
            {
                if(null == m_derived[i]) {
                    continue;
                }
                bret = m_derived[i].proc(st,nType,bSharp,ptsUs);
                // The first negative result skips the remaining logos for this frame and is
                // returned.
                if(bret < 0)
                {
                    break;
                }

            }
        }
        return bret;
    }

    public int release()
    {
        if(null != m_derived)
        {
            for(int i = 0; i < this.nLogoCnt;i++)
            {
                if(null == m_derived[i]) {
                    continue;
                }
                m_derived[i].release();
                m_derived[i] = null;

            }
            m_derived = null;
        }
        return 0;

    }
}
