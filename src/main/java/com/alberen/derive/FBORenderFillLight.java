/*
 * Applies a relighting effect to the base render's source texture through an AwLightingApi
 * instance. Drawing does nothing until initAwLightingApi has succeeded. That call sets an identity
 * matrix, a fully set 112×112 mask and level 0. Each draw then pushes the current level and mask
 * and lets the API draw into whatever framebuffer is bound. release_child destroys the API and the
 * test shader before handing off to the base class.
 */
package com.alberen.derive;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.aiworks.LogWriter;
import com.aiworks.awlighting.AwLightingApi;
import com.alberen.utils.CopyShaderEx;

import java.util.Arrays;

public class FBORenderFillLight extends FBOBaseRender {


    /**
     * Side length of the square mask; it sizes the buffer in initAwLightingApi and is passed as
     * both dimensions to setMask, so the two must agree.
     */
    private static final int LOW_PRECISION = 112;
    private static final String TAG = "FBORenderFillLight";
    private AwLightingApi mAwLightingApi;
    private final float[] mMatrix = new float[16];
    private byte[] mMask;
    private float mLevel;
    private CopyShaderEx m_shaderTest = null;

    @Override
    public int create(int vertexCoorType) {
        int ret = super.create(vertexCoorType);
        return ret;
    }

    @Override
    public int drawDst_child() {
        if(mAwLightingApi != null) {
            int srcTID = getTextureId();
            mAwLightingApi.setLevel(mLevel);
            mAwLightingApi.setMask(mMask, LOW_PRECISION, LOW_PRECISION);

            // Remember the current framebuffer and bind it again after drawing
            int[] fboBinding = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fboBinding, 0);
            // The same width and height are passed as both the input and output size, and the
            // framebuffer found bound just above is the draw target.
            mAwLightingApi.drawFrame(srcTID, mMatrix,getWidth(),getHeight(),getWidth(),getHeight(),fboBinding[0],false);
            // Rebinding keeps later drawing on the same framebuffer even if drawFrame left another
            // one bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboBinding[0]);
        }
        return 0;
    }

    public int initAwLightingApi() {
        // Once init has succeeded, later calls are no-ops and keep the current mask and level. A
        // failed init leaves the field null, so a later call retries.
        if( mAwLightingApi == null) {
            mAwLightingApi = new AwLightingApi();
            int ret = mAwLightingApi.init();
            if(ret != 0) {
                LogWriter.write("initAwLightingApi() error!  mAwLightingApi.init() = ", ret, TAG);
                mAwLightingApi = null;
                return -1;
            }
            Matrix.setIdentityM(mMatrix, 0);
            mMask = new byte[LOW_PRECISION * LOW_PRECISION];
            // Every mask byte is 255, so before any other mask is set the whole frame is covered.
            Arrays.fill(mMask, (byte) 255);
            mLevel = 0.0f;
        }
        return 0;
    }

    @Override
    public void release_child() {
        if(mAwLightingApi != null) {
            mAwLightingApi.destroy();
            mAwLightingApi = null;
        }
        mMask = null;
        if( m_shaderTest != null ) {
            m_shaderTest.release();
            m_shaderTest = null;
        }
        super.release_child();
    }

    /**
     * 设置效果程度，取值限制在 0 到 1 之间
     */
    public void setLevel(float level) {
        // Clamps the value, for example 1.5 becomes 1.0 and -0.2 becomes 0.0; it takes effect on
        // the next draw.
        mLevel = Math.min(1.0f, Math.max(0.0f, level));
    }

}
