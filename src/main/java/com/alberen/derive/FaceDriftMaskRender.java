/*
 * Renders a mask into an offscreen texture, leaving the actual drawing to a caller-supplied
 * FaceDriftMaskCb. init builds a VBOShaderNonTexture with the inner listener attached, and the
 * listener supplies the shader sources through ShaderCb. setFBO creates a single-texture FBOCtrl
 * whose texture is exposed by getTextureId. draw binds that FBO, sets the viewport to its size and
 * passes the shader to the callback. setFBO must have succeeded before draw, because draw uses the
 * FBO list without a null check.
 */
package com.alberen.derive;

import android.opengl.GLES20;

import com.alberen.utils.FBOCtrl;
import com.alberen.utils.ShaderCb;
import com.alberen.utils.VBOShaderNonTexture;

public class FaceDriftMaskRender {
    private static final String TAG = "FaceDriftMaskRender";
    private int m_copy_style = 1;
    private int m_coord_style = 1;
    private VBOShaderNonTexture m_shader = null;
    private DriftMaskShaderListen m_shader_cb = null;
    private FBOCtrl m_tex_list = null;
    private FaceDriftMaskCb m_mask_cb = null;

    private int mTextureId = -1;
    private int mFBOW = 0;
    private int mFBOH = 0;
    private int m_idx = 0;

    public FaceDriftMaskRender(FaceDriftMaskCb cb) {
        m_shader_cb = new DriftMaskShaderListen();
        m_mask_cb = cb;
    }

    public  int getTextureId() {
        return mTextureId;
    }

    public int init(int num) {
        m_shader = new VBOShaderNonTexture(m_coord_style, num);
        m_shader.setShaderListener(m_shader_cb);
        return m_shader.init(1, m_copy_style);
    }

    public int setFBO(int w, int h) {
        int ret = -1;
        if( w>0 && h>0 ) {
            // The condition also holds whenever a list already exists, so any existing FBO is
            // released here, even at an unchanged size, and a fresh one is always built below.
            if( w != mFBOW || h != mFBOH || m_tex_list != null ) {
                if( m_tex_list != null ) {
                    m_tex_list.release();
                    m_tex_list = null;
                }
            }
            m_tex_list = new FBOCtrl(5);
            ret = m_tex_list.init(1, w, h);
            // Size and texture id are updated only on success; a failed init leaves the previous
            // values in place.
            if( ret >= 0 ) {
                mFBOW = w;
                mFBOH = h;
                mTextureId = m_tex_list.get_fbo_texture(0);
            }
        }
        return ret;
    }

    public void setFragementShader(String s) {
        if( m_shader_cb != null ) {
            m_shader_cb.setFragementShader(s);
        }
    }

    public int draw() {
        int ret = 0;
        m_tex_list.attach(0);
        GLES20.glViewport(0,0, mFBOW, mFBOH);
        // The callback draws into the bound FBO and signals failure with a negative result.
        ret = m_mask_cb.draw(m_shader);
        if( ret >= 0 ) {
            // m_idx counts successful draws, and the FBO is detached only after a non-negative
            // result.
            m_idx ++;
            m_tex_list.detach();
        }
        return ret;
    }

    public void release() {
        if( m_tex_list != null ) {
            m_tex_list.release();
            m_tex_list = null;
        }
        if (m_shader != null) {
            m_shader.release();
            m_shader = null;
        }
    }

    /**
     * Holds the shader sources. The vertex source stays empty unless setVertexShader is called,
     * and the extra-parameter hooks set no uniforms.
     */
    public class DriftMaskShaderListen implements ShaderCb {
        private static final String TAG = "DriftMaskShaderListen";
        private String m_vertexShader = "";
        private String m_fragmentShader = "";

        public DriftMaskShaderListen() {
        }

        @Override
        public String getVertexShader() {
            return m_vertexShader;
        }

        @Override
        public String getFragmentShader(int selector) {
            return m_fragmentShader;
        }

        public void setVertexShader(String s) {
            m_vertexShader = s;
        }

        public void setFragementShader(String s) {
            m_fragmentShader = s;
        }

        public int init_additional_parame(int src_program) {
            return 0;
        }

        public int set_additional_parame() {
            return 0;
        }

        public int draw_end() {
            return 0;
        }
    };

    /**
     * The caller draws the mask with the given shader while the render's FBO is bound; a negative
     * return marks failure.
     */
    public interface FaceDriftMaskCb {
        public int draw(VBOShaderNonTexture tex_out);
    };
}
