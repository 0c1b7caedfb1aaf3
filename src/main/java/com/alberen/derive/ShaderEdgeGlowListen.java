/*
 * Shader callback for an edge-glow effect, with a one-shot pulse counted in uploads. set_pluse
 * starts a run unless one is already active. While the run lasts, each set_additional_parame sends
 * isEdge 1 and iGlobalTime equal to the current count, and the count advances by one per upload
 * only when setIsUpdate(true) is set. Once the count reaches 8, the next upload sends isEdge 0 and
 * iGlobalTime 0 and returns to idle. With updates on, a pulse therefore lasts eight uploads, with
 * times 0 through 7.
 */
package com.alberen.derive;

import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;
import com.alberen.utils.ShaderCb;
import com.renroza.GlUtil;

class ShaderEdgeGlowListen implements ShaderCb {
    private static final String TAG = "ShaderListen";
    /**
     * Pulse length in uploads, not in seconds, since the time advances by one for each
     * set_additional_parame call.
     */
    private static final int m_nCircle = 8;    //循环时间
    private static final int m_nLooper = 1;
    private static final int circle_cnt = m_nCircle;//周期
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUN = 1;
    private static final int internal_time = 1;
    private String m_vertexShader = "";
    private String m_fragmentShader = "";
    private int mWidthHandle = 0;
    private int mHeightHandle = 0;
    private int mTimeHandle = 0;
    private int mIsEdgeHandle = 0;
    private int mColorHandle = 0;
    private int mSearchScaleHandle = 0;
    private float mSearchScale = 0;
    private float mViewWidth = 0;
    private float mViewHeight = 0;
    private float m_color = 0.0f;
    /**
     * False by default, so a started pulse keeps time 0 and stays active until updates are
     * enabled.
     */
    private boolean m_bIsUpdate = false;
    private int m_state = 0;
    private float m_time = 0.0f;

    public ShaderEdgeGlowListen() {
    }

    public String getVertexShader() {
        return m_vertexShader;
    }

    public String getFragmentShader(int selector) {
        return m_fragmentShader;
    }

    public void setVertexShader(String s) {
        m_vertexShader = s;
    }

    public void setFragementShader(String s) {
        m_fragmentShader = s;
    }

    public void setIsUpdate(boolean bIs) {
        m_bIsUpdate = bIs;
    }

    public void setGlowColor(float v) {
        m_color = v;
    }

    /**
     * Works like the light-leak version: the view size is swapped for 90 and 270, and the larger
     * axis scale is doubled. For example, src 1280×720 to dst 640×360 gives 0.5 and then 1.0.
     */
    public void setSearchScale(int srcw, int srch, int dstw, int dsth, int rotate) {
        if (srcw <= 0 || srch <= 0 || dstw <= 0 || dsth <= 0) {
            LogDebug.e(TAG, "input param err w " + dstw + " h " + dsth);
            return;
        }
        float scale_x = 1.0f;
        float scale_y = 1.0f;
        mViewWidth = dstw;
        mViewHeight = dsth;
        if (rotate == 90 || rotate == 270) {
            mViewWidth = dsth;
            mViewHeight = dstw;
        }
        // the scale is taken from the unrotated destination size
        scale_x = (float) dstw / srcw;
        scale_y = (float) dsth / srch;
        mSearchScale = scale_x > scale_y ? scale_x : scale_y;
        mSearchScale *= 2.0f;
        if (mSearchScale == 0) {
            mSearchScale = 1.f;
            LogDebug.i(TAG, "searchScale is 0.f, change to 1.f");
        }
        LogDebug.e(TAG, "mSearchScale " + mSearchScale + " srcw " + srcw + " srch " + srch + " dstw " + dstw + " dsth " + dsth + " rotate " + rotate);
    }

    /**
     * Looks up the six uniforms one at a time, returning the first negative GL error check and
     * leaving the later handles unchanged.
     */
    public int init_additional_parame(int s_program) {
        int ret = 0;

        mWidthHandle = GLES20.glGetUniformLocation(s_program, "width");
        ret = GlUtil.checkGlError("mWidthHandle err");
        if (ret < 0) {
            return ret;
        }

        mHeightHandle = GLES20.glGetUniformLocation(s_program, "height");
        ret = GlUtil.checkGlError("mHeightHandle err");
        if (ret < 0) {
            return ret;
        }

        mTimeHandle = GLES20.glGetUniformLocation(s_program, "iGlobalTime");
        ret = GlUtil.checkGlError("mTimeHandle err");
        if (ret < 0) {
            return ret;
        }

        mIsEdgeHandle = GLES20.glGetUniformLocation(s_program, "isEdge");
        ret = GlUtil.checkGlError("mIsEdgeHandle err");
        if (ret < 0) {
            return ret;
        }

        mColorHandle = GLES20.glGetUniformLocation(s_program, "glowcolor");
        ret = GlUtil.checkGlError("mColorHandle err");
        if (ret < 0) {
            return ret;
        }

        mSearchScaleHandle = GLES20.glGetUniformLocation(s_program, "searchscale");
        ret = GlUtil.checkGlError("mSearchScaleHandle err");
        if (ret < 0) {
            return ret;
        }

        return ret;
    }

    /**
     * glUniform targets the current program, so this must run while the glow program is in use.
     */
    public int set_additional_parame() {
        int ret = 0;

        GLES20.glUniform1f(mWidthHandle, mViewWidth);
        ret = GlUtil.checkGlError("mWidthHandle");
        if (ret < 0) {
            LogDebug.e(TAG, "mWidthHandle err");
            return ret;
        }

        GLES20.glUniform1f(mHeightHandle, mViewHeight);
        ret = GlUtil.checkGlError("mHeightHandle");
        if (ret < 0) {
            return ret;
        }

        // just_edge can end the run here, and it must come before get_time so that the ending
        // upload also sends time 0.
        float v = just_edge();
        GLES20.glUniform1f(mIsEdgeHandle, v);
        ret = GlUtil.checkGlError("mIsEdgeHandle");
        if (ret < 0) {
            return ret;
        }

        GLES20.glUniform1f(mColorHandle, m_color);
        ret = GlUtil.checkGlError("mColorHandle");
        if (ret < 0) {
            return ret;
        }

        GLES20.glUniform1f(mSearchScaleHandle, mSearchScale);
        ret = GlUtil.checkGlError("mSearchScaleHandle");
        if (ret < 0) {
            return ret;
        }

        v = get_time();
        GLES20.glUniform1f(mTimeHandle, v);
        ret = GlUtil.checkGlError("mTimeHandle");
        if (ret < 0) {
            return ret;
        }

        return ret;
    }

    public int draw_end() {
        return 0;
    }

    /**
     * Returns 3 and keeps the current timing while a pulse is running; otherwise it restarts at
     * time 0 and returns 0.
     */
    public int set_pluse() {
        int ret = 0;
        if (STATE_RUN == m_state) {
            LogDebug.i(TAG, "this state is run, return direct");
            ret = 3;
        } else {
            reset_begin();
        }
        return ret;
    }

    private void reset_begin() {
        m_state = STATE_RUN;
        m_time = 0.0f;
    }

    private void reset_end() {
        m_state = STATE_IDLE;
        m_time = 0.0f;
    }

    /**
     * Returns 1 while a running pulse has time below 8. At 8 it switches to idle and returns 0, as
     * it does whenever no pulse is running.
     */
    private float just_edge() {
        float edge = 0.0f;
        if (is_running()) {
            if (m_time < circle_cnt) {
                edge = 1.0f;
            } else {
                reset_end();
            }
        }
        return edge;
    }

    private float get_time() {
        float time = 0.0f;
        if (!is_running()) {
            return 0.0f;
        }
        // The value is read before the increment, so the first upload of a pulse sends 0.
        time = m_time % circle_cnt;
        if (m_bIsUpdate) {
            m_time += 1;
        }
        return time;
    }

    private boolean is_running() {
        boolean bRet = false;
        if (STATE_RUN == m_state) {
            bRet = true;
        }
        return bRet;
    }
}
