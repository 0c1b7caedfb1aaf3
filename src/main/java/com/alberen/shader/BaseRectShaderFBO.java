/*
 * Wraps a rectangle shader with an offscreen framebuffer. Each render pass draws the input texture
 * into the framebuffer and hands the framebuffer's texture to the next pass. Optional DrawCall
 * hooks bracket the draw, and a pending thumbnail path makes the next successful pass save the
 * framebuffer once.
 */
package com.alberen.shader;

import com.nativecore.utils.LogDebug;
import com.alberen.utils.FBOCtrl;
import com.alberen.utils.ShaderUtils;

public class BaseRectShaderFBO extends BaseObj {

    private static final String TAG = "BaseRectShaderFBO";

    private BaseRectShader m_baseShader = new BaseRectShader(1);
    private FBOCtrl m_fbo = new FBOCtrl(9);
    private String m_thumbUrl = "";
    private DrawCall m_listen;

    /**
     * Clears the path before saving, so each setThumb request produces a single file.
     */
    private void priWriteThumb() {
        if ( !this.m_thumbUrl.isEmpty() ) {
            String fileName = this.m_thumbUrl;
            m_thumbUrl = "";

            ShaderUtils.s_savebitmapNoFlip(fileName, m_fbo.width(), m_fbo.height() );
        }
    }
    public BaseRectShader getBaseRectShader() {
        return this.m_baseShader;
    }

    public FBOCtrl getFBO() {
        return this.m_fbo;
    }

    @Override
    public int init(int fboType, int width, int height) {
        // A shader init failure returns before the framebuffer is set up; otherwise the
        // framebuffer's init result is returned.
        int ret = this.m_baseShader.init(fboType);
        if ( ret < 0 ) {
            return ret;
        }
        return this.m_fbo.init( 1, width, height );
    }

    @Override
    public int release() {
        // Fields are nulled after release, which is why the setters below check for null.
        if ( this.m_baseShader != null ) {
            this.m_baseShader.release();
            this.m_baseShader = null;
        }

        if ( this.m_fbo != null ) {
            this.m_fbo.release();
            this.m_fbo = null;
        }

        return 0;
    }

    @Override
    public int render(int inputTexure) {
        // When the pass is disabled or the draw fails, the input texture id is returned unchanged,
        // so the pass is skipped rather than breaking the chain.
        if ( super.IsEnable() ) {
            this.m_fbo.attach(0);
            if( this.m_listen != null) {
                this.m_listen.drawBefore();
            }
            if (this.m_baseShader.draw(inputTexure) < 0  ) {
                LogDebug.e(TAG, "baseShader draw err name " + super.getName() );
                this.m_fbo.detach();
            } else {
                if( this.m_listen != null) {
                    this.m_listen.drawEnd();
                }
                // The thumbnail is saved while the framebuffer is still attached, before detach.
                this.priWriteThumb();
                this.m_fbo.detach();
                inputTexure = this.m_fbo.get_tex_id(0);
            }
        }
        return inputTexure;
    }

    public void setBaseShader(BaseRectShader shader) {
        m_baseShader = shader;
    }

    public void setDrawCall(DrawCall listen) {
        this.m_listen = listen;
    }

    public void setTextureMat(float[] mat) {
        if ( this.m_baseShader != null) {
            this.m_baseShader.setTextureMat( mat );
        }
    }

    public void setTextureStyle(int style) {
        if( this.m_baseShader != null) {
            this.m_baseShader.setTextureStyle(style);
        }
    }

    public void setThumb(String url) {
        m_thumbUrl = url;
    }

    public void setVertexMat(float[] mat) {
        if( this.m_baseShader != null ) {
            this.m_baseShader.setVertexMat(mat);
        }
    }

    public interface DrawCall {
        void drawBefore();
        void drawEnd();
    }
}
