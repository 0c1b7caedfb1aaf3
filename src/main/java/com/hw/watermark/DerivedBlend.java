/*
 * Draws one logo over a frame through a BlendShader. init calls the native fill and geturl for the
 * logo item, then builds the shader with the logo's URL, offsets, size and the encode size. On
 * each frame, proc uses isBlend to decide whether to draw, updates the alpha and hands both to the
 * shader. release frees the shader.
 */
package com.hw.watermark;

import android.graphics.SurfaceTexture;

import com.norratro.LogMessageUtil;
import com.renroza.BlendShader;

public class DerivedBlend {

    private final static String TAG = "derivedblend";
    public int mItemIdx = 0;

    private String pUrl = "";
    private int nXoff = 0;
    private int nYoff = 0;
    private int nWidth = 0;
    private int nHeight = 0;
    private int nStartTime = 0;
    private int nEndTime = 0;
    private int bIsFade = 0;

    private int bIsBlurBlend = 0;

    private int nEncWidth = 0;
    private int nEncHeight = 0;




    private BlendShader m_blend_shader = null;

    /**
     * Starting opacity. With fading on, it grows from here over successive blended frames and is
     * never reset.
     */
    private float m_alpha = 0.3f;

    private native int fill(int nItemIdx);
    private native String geturl(int nItemIdx);

    public DerivedBlend(int nItemIdx)
    {
        mItemIdx = nItemIdx;
    }

    /**
     * With bIsBlurBlend of 1, only nType 1 blends. Otherwise the timestamp, converted to ms, must
     * lie within nStartTime..nEndTime inclusive; for example, ptsUs 2,500,000 is 2500 ms.
     */
    private boolean isBlend(int nType,long ptsUs)
    {
        boolean bret = false;
        if(bIsBlurBlend == 1) {
            if(nType == 1)
            {
                bret = true;
            }
        }
        else
        {
            int nMs = (int)(ptsUs/1000);
            if(nMs >= nStartTime && nMs <= nEndTime)
            {
                bret = true;
            }
        }
        return bret;
    }

    private void set_alpha()
    {
        if(bIsFade == 1)
        {
            // Adds 0.025 per blended frame, so starting from 0.3 it reaches the 1.0 cap after
            // about 28 frames.
            m_alpha += 1/40.0f;
            if(m_alpha > 1)
            {
                m_alpha = 1.0f;
            }
        }
        else
        {
            m_alpha = 1.0f;
        }
    }

    public int init(int nLogoItemIdx,int nTargetLogo,int nEncWidth,int nEncHeight)
    {
        this.nEncWidth = nEncWidth;
        this.nEncHeight = nEncHeight;

        int bret = fill(nLogoItemIdx);
        if(bret >= 0)
        {
            pUrl = geturl(nLogoItemIdx);
            // The literal string "NULL" from geturl counts as no URL and makes init fail with -1.
            if(pUrl.equals("NULL"))
            {
                bret = -1;
            }
            else
            {

                m_blend_shader = new BlendShader();
                bret = m_blend_shader.init(1,nTargetLogo,pUrl,nXoff,nYoff,nWidth,nHeight,this.nEncWidth, this.nEncHeight);
                if(bret >= 0)
                {
                    LogMessageUtil.appendAndLog(new StringBuilder("logourl ").append(pUrl)
                     .append(" xoff ").append(nXoff).append(" yoff ").append(nYoff)
                     .append(" w ").append(nWidth).append(" h ").append(nHeight)
                     .append(" startTime ").append(nStartTime).append(" endtime ").append(nEndTime)
                     .append(" fade "), bIsFade, TAG);
                }
            }
        }
        return bret;
    }

    public int proc(SurfaceTexture st,int nType,int bSharp,long ptsUs)
    {
         int bret = 0;

        // Alpha only advances on frames that are drawn, so a fade begins at the first frame inside
        // the window.
        if(isBlend(nType,ptsUs)) {
            set_alpha();
            bret = m_blend_shader.proc(st,nType,bSharp,m_alpha);
        }

        return bret;
    }

    public int release()
    {
        if(null != m_blend_shader)
        {
            m_blend_shader.release();
            // Clearing the reference makes a later release do nothing.
            m_blend_shader = null;
        }
        return 0;
    }

}
