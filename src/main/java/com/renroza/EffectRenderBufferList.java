/*
 * Keeps an indexed set of framebuffer objects, each with one RGBA8 renderbuffer of a shared size
 * as its color attachment. init allocates them all, and attach makes one the draw target after
 * saving the current framebuffer binding; detach restores that binding. All calls need a current
 * GL context, and an index must lie in [0, count) while the arrays exist.
 */
package com.renroza;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.norratro.LogMessageUtil;

public class EffectRenderBufferList {
    private static final String TAG = "EffectRenderBufferList";

    public int get_fbo_renderbuffer(int nIdx) {
        return mFrameRenderBuffer[nIdx];
    }

    public int get_frame_buffer(int nIdx) {
        return mFrameBuffers[nIdx];
    }

    public int get_renderbuf_id(int nIdx) {
        return mFrameRenderBuffer[nIdx];
    }

    /**
     * Fills slot nIdx of both arrays and returns the first negative GL check result. If a step
     * fails, earlier slots stay allocated until release. On success both bindings are reset to 0.
     */
    private int createRenderBuffer(int nIdx, int width, int height) {
        GLES20.glGenFramebuffers(1, mFrameBuffers, nIdx);
        int ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        GLES20.glGenRenderbuffers(1, this.mFrameRenderBuffer, nIdx);
        ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.mFrameRenderBuffer[nIdx]);
        ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES30.GL_RGBA8, width, height);
        ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFrameBuffers[nIdx]);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_RENDERBUFFER, this.mFrameRenderBuffer[nIdx]);

        ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        ret = GlUtil.checkGlError("glGenFramebuffers");
        if (ret < 0) {
            return ret;
        }

        LogMessageUtil.appendAndLog((new StringBuilder()).append("20161011, createTexture w ").append(width).append(" height ").append(height).append(" i_nIdx ").append(nIdx).append(" fbuffer "), mFrameBuffers[nIdx], TAG);

        return ret;
    }

    /**
     * Replaced by init's count.
     */
    private int m_nListCnt = 2;


    /**
     * Clears the chosen buffer to (1, 0, 0, 0) and returns its renderbuffer id, or -1 if binding
     * fails. m_pre holds one saved binding, so attach and detach must alternate: a second attach
     * before detach overwrites the first saved binding.
     */
    public int attach(int pos) {
        // Save the current draw fbo to restore it later
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, m_pre, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[pos]);
        int ret = GlUtil.checkGlError("glBindFramebuffer fail");
        if (ret < 0) {
            return -1;
        }

        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        return mFrameRenderBuffer[pos];
    }

    public void detach() {
        // Restore old draw fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_pre[0]);
    }

    /**
     * Deletes every slot, including any left as 0 after a failed init, which GL ignores. Nulling
     * the arrays makes a second call do nothing, but any later index lookup then throws.
     */
    public void release() {
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }

        if (mFrameRenderBuffer != null) {
            GLES20.glDeleteRenderbuffers(mFrameRenderBuffer.length, mFrameRenderBuffer, 0);
            mFrameRenderBuffer = null;
        }
    }

    /**
     * Returns -1 for a count of zero or less, otherwise 0 or the first failing slot's error.
     * Example: init(3, 720, 1280) creates three 720x1280 buffers in slots 0 to 2.
     */
    public int init(int nListCnt, int width, int height) {
        int ret = 0;
        m_nListCnt = nListCnt;

        if (m_nListCnt <= 0) {
            return -1;
        }

        mFrameBuffers = new int[m_nListCnt];
        mFrameRenderBuffer = new int[m_nListCnt];

        m_width = width;
        m_height = height;

        for (int i = 0; i < m_nListCnt; ++i) {
            ret = createRenderBuffer(i, m_width, m_height);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    public int height() {
        return m_height;
    }

    public int width() {
        return m_width;
    }

    private int m_width = 0;
    private int m_height = 0;

    private int[] m_pre = new int[1];
    //FBBUFFER
    private int[] mFrameBuffers;
    //RENDER BUFFER
    private int[] mFrameRenderBuffer;

    /**
     * Starting at 0 means a detach without a prior attach binds the default framebuffer.
     */
    public EffectRenderBufferList() {
        m_pre[0] = 0;
    }
}
