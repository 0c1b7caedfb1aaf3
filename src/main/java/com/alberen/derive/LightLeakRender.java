/*
 * Draws a light-leak effect with LightLeakShader, reading an image texture and a mask texture set
 * by setTextureId. The outer setters forward to the inner ShaderListen, which stores the fragment
 * source and the effect values. As a ShaderCb, the listener looks up six uniform locations in a
 * program in init_additional_parame and uploads the stored values to them in
 * set_additional_parame. create must succeed before drawDst_child, which uses the shader without a
 * null check and fills the destination rectangle inherited from RenderObj.
 */
package com.alberen.derive;

import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;
import com.alberen.base.RenderObj;
import com.alberen.utils.LightLeakShader;
import com.alberen.utils.ShaderCb;
import com.renroza.GlUtil;

public class LightLeakRender extends RenderObj {
    private static final String TAG = "LightLeakRender";
    private LightLeakShader m_shader = null;
    private ShaderListen m_shader_cb = null;
    private int m_coord_style = 1;
    private int m_ImgId = 0;
    private int m_MaskId = 0;

    public LightLeakRender() {
        m_shader_cb = new ShaderListen();
    }

    /**
     * The base class is created first. The shader is built and initialised only if that succeeds,
     * and its init result becomes the return value.
     */
    public int create(int num) {
        int ret = -1;
        ret = super.create(num);
        if( ret >= 0 ) {
            m_shader = new LightLeakShader(m_coord_style);
            m_shader.setShaderListener(m_shader_cb);
            ret = m_shader.init();
        }
        return ret;
    }

    public void setFragementShader(String s) {
        if( m_shader_cb != null ) {
            m_shader_cb.setFragementShader(s);
        }
    }

    /**
     * Only the ids are stored; both textures are read at the next draw.
     */
    public void setTextureId(int src, int mask) {
        m_ImgId = src;
        m_MaskId = mask;
    }

    public void setColorFlag(float n) {
        if( m_shader_cb != null ) {
            m_shader_cb.setColorFlag(n);
        }
    }

    public void setSearchRange(float r) {
        if( m_shader_cb != null ) {
            m_shader_cb.setSearchRange(r);
        }
    }

    public void setEdgeThres(float e) {
        if( m_shader_cb != null ) {
            m_shader_cb.setEdgeThres(e);
        }
    }

    public void setSearchScale(int srcw,int srch,int dstw,int dsth,int rotate) {
        if( m_shader_cb != null ) {
            m_shader_cb.setSearchScale(srcw,srch,dstw,dsth,rotate);
        }
    }

    @Override
    public void release_child() {
        if (m_shader != null) {
            m_shader.release();
            m_shader = null;
        }
    }

    @Override
    public int drawDst_child() {
        int ret = -1;

        // The viewport covers the destination rectangle kept by RenderObj, so the effect fills
        // exactly that area.
        GLES20.glViewport(m_dst_offx,m_dst_offy,m_dst_width,m_dst_height);
        ret = m_shader.draw(m_ImgId, m_MaskId);
        return ret;
    }

    public class ShaderListen implements ShaderCb {
        private String m_fragmentShader = "";
        /**
         * These defaults are uploaded until setSearchScale succeeds.
         */
        private float mViewWidth = 1080.0f;
        private float mViewHeight = 1857.0f;
        private float searchRange = 20.0f;
        /**
         * The default step of 2 equals what setSearchScale produces when source and destination
         * sizes match (scale 1 × 2).
         */
        private float searchStep = 2.f;
        private float edgeThres = 0.2f;
        private float colorFlag = 1.0f;
        private int mWidthHandle = 0;
        private int mHeightHandle = 0;
        private int mSearchRangeHandle = 0;
        private int mSearchStepHandle = 0;
        private int mEdgeThresHandle = 0;
        private int mColorHandle = 0;

        public ShaderListen() {
        }

        /**
         * Always empty here, because this listener offers no vertex shader source.
         */
        public String getVertexShader() {
            String sz = "";
            return sz;
        }

        public String getFragmentShader(int selector) {
            return m_fragmentShader;
        }

        public void setFragementShader(String s) {
            m_fragmentShader = s;
        }

        public void setColorFlag(float n) {
            colorFlag = n;
        }

        public void setSearchRange(float r) {
            searchRange = r;
        }

        public void setEdgeThres(float e) {
            edgeThres = e;
        }

        /**
         * Any non-positive size is rejected and the previous values are kept.
         */
        public void setSearchScale(int srcw,int srch,int dstw,int dsth,int rotate) {
            if( srcw<=0 || srch <= 0 || dstw <= 0 || dsth <= 0 ) {
                LogDebug.e(TAG, "input param err w "+ dstw + " h "+ dsth);
                return ;
            }
            float scale_x = 1.0f;
            float scale_y = 1.0f;
            mViewWidth = dstw;
            mViewHeight = dsth;
            // For 90 and 270 the view size is swapped. For example, dst 1080×1920 at rotate 90
            // gives width 1920 and height 1080.
            if( rotate == 90 || rotate == 270) {
                mViewWidth = dsth;
                mViewHeight = dstw;
            }
            // the scale is taken from the unrotated destination size
            scale_x = (float) dstw/srcw;
            scale_y = (float) dsth/srch;
            // The larger axis scale, doubled, becomes the step. For example, src 720×1280 to dst
            // 1080×1920 gives 1.5 on both axes and a step of 3.0.
            searchStep = scale_x>scale_y?scale_x:scale_y;
            searchStep *= 2.f;
            if( searchStep == 0 ) {
                searchStep = 2.f;
                LogDebug.i(TAG, "searchScale is 0.f, change to 2.f");
            }
            LogDebug.e(TAG, "mSearchScale " + searchStep + " srcw "+ srcw + " srch "+ srch +" dstw "+ dstw + " dsth "+ dsth +" rotate "+ rotate);
        }

        /**
         * Each lookup is followed by a GL error check, and the first negative result is returned
         * at once, leaving later handles unchanged. A uniform name missing from the program yields
         * location -1, which GL silently ignores when set.
         */
        public int init_additional_parame(int s_program) {
            int id = s_program;
            int ret = 0;

            // These names must match the uniforms declared in the fragment shader source.
            mWidthHandle = GLES20.glGetUniformLocation(id, "width");
            ret = GlUtil.checkGlError("mWidthHandle err");
            if( ret < 0 ) {
                return ret;
            }

            mHeightHandle = GLES20.glGetUniformLocation(id, "height");
            ret = GlUtil.checkGlError("mHeightHandle err");
            if( ret < 0 ) {
                return ret;
            }

            mSearchRangeHandle = GLES20.glGetUniformLocation(id, "searchRange");
            ret = GlUtil.checkGlError("mSearchRangeHandle err");
            if( ret < 0 ) {
                return ret;
            }

            mSearchStepHandle = GLES20.glGetUniformLocation(id, "searchStep");
            ret = GlUtil.checkGlError("mSearchStepHandle err");
            if( ret < 0 ) {
                return ret;
            }

            mEdgeThresHandle = GLES20.glGetUniformLocation(id, "edgeThres");
            ret = GlUtil.checkGlError("mEdgeThresHandle err");
            if( ret < 0 ) {
                return ret;
            }

            mColorHandle = GLES20.glGetUniformLocation(id, "colorFlag");
            ret = GlUtil.checkGlError("mColorHandle err");
            if( ret < 0 ) {
                return ret;
            }

            return ret;
        }

        /**
         * glUniform writes to the program currently in use, so this must run while the light-leak
         * program is bound. The values are uploaded in the same order as the lookups, stopping at
         * the first GL error.
         */
        public int set_additional_parame() {
            int ret = 0;

            GLES20.glUniform1f(mWidthHandle, mViewWidth);
            ret = GlUtil.checkGlError("mWidthHandle");
            if( ret < 0 ) {
                return ret;
            }

            GLES20.glUniform1f(mHeightHandle, mViewHeight);
            ret = GlUtil.checkGlError("mHeightHandle");
            if( ret < 0 ) {
                return ret;
            }

            GLES20.glUniform1f(mSearchRangeHandle, searchRange);
            ret = GlUtil.checkGlError("mSearchRangeHandle");
            if( ret < 0 ) {
                return ret;
            }

            GLES20.glUniform1f(mSearchStepHandle, searchStep);
            ret = GlUtil.checkGlError("mSearchStepHandle");
            if( ret < 0 ) {
                return ret;
            }

            GLES20.glUniform1f(mEdgeThresHandle, edgeThres);
            ret = GlUtil.checkGlError("mEdgeThresHandle");
            if( ret < 0 ) {
                return ret;
            }

            GLES20.glUniform1f(mColorHandle, colorFlag);
            ret = GlUtil.checkGlError("mColorHandle");
            if( ret < 0 ) {
                return ret;
            }

            // Logs on every successful upload, which means once per draw whenever this is called
            // per frame.
            LogDebug.i(TAG, "this "+ hashCode() + " set param w "+ mViewWidth +" h " + mViewHeight +" range " + searchRange +" step " + searchStep + " thres "+ edgeThres);

            return ret;
        }

        public int draw_end() {
            int ret = 0;
            return ret;
        }
    };
}
