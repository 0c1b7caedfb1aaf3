/*
 * Blurs a texture by running a filter chain at one eighth of the output size, then drawing the
 * final pass at full size. init builds the filter group, two downscaled framebuffers and, if
 * asked, one framebuffer of its own. It must run before either onDraw. The texture-to-texture
 * onDraw attaches the destination texture to that own framebuffer and delegates to the matrix
 * onDraw, which renders into whatever framebuffer is bound when it is called. release frees
 * everything, and init also calls it to reset an earlier setup.
 */
package com.bribenor;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.buffer.NativeFloatBuffers;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;
import com.bribenor.BaseFilter.BaseFilterGroup;
import com.bribenor.BaseFilter.GPUImageGaussianBlurFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class GaussianBlurRender {

    private static final String TAG = "BaseRender.GaussianBlurRender";

    /**
     * Stands in for a null position or texture matrix, so callers can pass null to draw with no
     * transform.
     */
    private final float[] mIdentityMatrix = new float[16];
    /**
     * Holds one framebuffer name, created only when init is asked to create it; while null, the
     * texture-target onDraw returns -1.
     */
    private int[] mFramebuffers;
    /**
     * The pre-filter passes alternate between these two targets, so no pass reads the texture it
     * is writing to.
     */
    private FramebufferCore[] mPreFramebuffers;

    private BaseFilterGroup mBaseFilterGroup;
    private GPUImageGaussianBlurFilter mBlurFilter;

    /**
     * Divisor for the pre-pass size; integer division turns a 1000x500 output into 125x62.
     */
    private final int PRE_SIZE_SCALE = 8;

    private final FloatBuffer mPosition;
    private final FloatBuffer mTextureCoordinate;

    public GaussianBlurRender() {
        // Both buffers are direct, with 32 bytes or eight floats each. The four clip-space corners
        // at -1..1 pair, in the same order, with texture corners at 0..1.
        mPosition = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(4 * 8));
        final float position[] = {
                1.0f, -1.0f,
                -1.0f, -1.0f,
                1.0f, 1.0f,
                -1.0f, 1.0f
        };
        mPosition.put(position);
        mPosition.position(0);

        mTextureCoordinate = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(4 * 8));
        final float textureCoor[] = {
                1.0f, 0.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                0.0f, 1.0f
        };
        mTextureCoordinate.put(textureCoor);
        mTextureCoordinate.position(0);

        Matrix.setIdentityM(mIdentityMatrix, 0);
    }

    public int init(boolean isOESTextureID) {
        // Passes false for the own framebuffer, so after this init only the matrix variant of
        // onDraw can succeed.
        return init(isOESTextureID, false);
    }

    public int onDraw(int srcTextureID, int dstTextureID,
                      int dstTextureWidth, int dstTextureHeight) {
        if (dstTextureWidth <= 0 || dstTextureHeight <= 0) {
            LogDebug.e(TAG, "onDraw() error! (dstWidth <= 0 || dstHeight <= 0)");
            return -1;
        }
        if (srcTextureID <= 0 || dstTextureID <= 0) {
            LogDebug.e(TAG, "onDraw() error! (srcTextureId <= 0 || dstTextureId <= 0)");
            return -1;
        }

        if (null == mFramebuffers) {
            LogDebug.e(TAG, "onDraw() error! (mFramebuffers == null)");
            return -1;
        }

        // The caller's binding is saved here and rebound at the end, so this call leaves the
        // framebuffer binding as it found it.
        int[] oldFrambuffers = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFrambuffers, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer()");

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                dstTextureID,
                0);
        BaseGLUtils.checkGLError("glFramebufferTexture2D()");
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        BaseGLUtils.checkGLError("glCheckFramebufferStatus()");
        // An incomplete framebuffer throws rather than returning -1 as the other checks do.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("glCheckFramebufferStatus, status: " + status);
        }

        // With mFramebuffers[0] bound, the matrix onDraw reads it back as the framebuffer to
        // restore before its final pass. The full-size main filter therefore writes into the
        // destination texture, and the null arguments select identity matrices.
        int ret = onDraw(null, srcTextureID,
                null, dstTextureWidth, dstTextureHeight);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrambuffers[0]);
        BaseGLUtils.checkGLError("glBindFramebuffer(0)");
        return ret;
    }

    public void release() {
        // Each resource is set to null after it is freed, so a second release, for example after a
        // failed init, does nothing.
        if (null != mFramebuffers) {
            GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
            BaseGLUtils.checkGLError("glDeleteFramebuffers()");
            mFramebuffers = null;
        }
        if (null != mPreFramebuffers) {
            for (FramebufferCore preFramebuffer : mPreFramebuffers) {
                if (null != preFramebuffer) {
                    preFramebuffer.release();
                }
            }
            mPreFramebuffers = null;
        }
        if (null != mBaseFilterGroup) {
            mBaseFilterGroup.release();
            mBaseFilterGroup = null;
        }
        mBlurFilter = null;

    }

    public void setBlurSize(float blurSize) {
        // Does nothing before init and after release, because the blur filter only exists between
        // them.
        if (null != mBlurFilter) {
            mBlurFilter.setBlurSize(blurSize);
        }
    }

    public int init(boolean isOESTextureID, boolean isCreateFrameBuffer) {
        if (null != mBaseFilterGroup) {
            release();
        }
        mBaseFilterGroup = new BaseFilterGroup();
        // The first filter samples its input either as an external OES texture or as a plain 2D
        // texture, so the flag must match the texture later passed to onDraw.
        mBaseFilterGroup.addBaseFilter(new BaseFilter(isOESTextureID
                ? BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES : BaseGLUtils.TextureType.TEXTURE_2D));
        mBlurFilter = new GPUImageGaussianBlurFilter(10, 3, null);
        mBaseFilterGroup.addBaseFilter(mBlurFilter);
        // On failure, everything built so far is released and -1 is returned before any
        // framebuffer is created.
        if (mBaseFilterGroup.init(null) < 0) {
            release();
            return -1;
        }

        mPreFramebuffers = new FramebufferCore[2];
        mPreFramebuffers[0] = new FramebufferCore();
        mPreFramebuffers[1] = new FramebufferCore();
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            // Initialised with 0, 0; onDraw resizes them from the output dimensions on every call,
            // so the pre-pass follows changes in output size.
            preFramebuffer.init(0, 0);
            preFramebuffer.initGLResource();
        }
        if (isCreateFrameBuffer) {
            mFramebuffers = new int[1];
            GLES20.glGenFramebuffers(mFramebuffers.length, mFramebuffers, 0);
            BaseGLUtils.checkGLError("glGenFramebuffers()");
        }
        return 0;
    }

    public int onDraw(float[] positionMatrix, int textureID, float[] textureMatrix,
                      int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            LogDebug.e(TAG, "onDraw() error! (dstWidth <= 0 || dstHeight <= 0)");
            return -1;
        }
        if (textureID <= 0 || null == mBaseFilterGroup) {
            LogDebug.e(TAG, "onDraw() error! (textureId <= 0 || mBaseFilterGroup == null)");
            return -1;
        }

        int preWidth = textureWidth / PRE_SIZE_SCALE;
        int preHeight = textureHeight / PRE_SIZE_SCALE;
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.setFramebufferSize(preWidth, preHeight);
        }
        mBaseFilterGroup.onOutputSizeChanged(textureWidth, textureHeight);

        BaseFilter preBaseFilter = mBaseFilterGroup.getPreBaseFilter(0);
        // Only pre-filter 0 gets the caller's matrices, because it samples the caller's texture;
        // later passes read this object's own framebuffers.
        positionMatrix = (positionMatrix == null) ? mIdentityMatrix : positionMatrix;
        preBaseFilter.setUniformMatrix4f(preBaseFilter.getVertexMatrixLocation(), positionMatrix);

        textureMatrix = (textureMatrix == null) ? mIdentityMatrix : textureMatrix;
        preBaseFilter.setUniformMatrix4f(preBaseFilter.getTextureMatrixLocation(), textureMatrix);

        // The framebuffer bound on entry is the final target: the pre-passes bind away from it,
        // and it is bound again before the main filter draws.
        int oldFramebuffer = BaseGLUtils.getBindingFramebuffer();
        BaseGLUtils.viewport(0, 0, preWidth, preHeight);

        // Ping-pong between the two downscaled framebuffers for each pre-filter pass
        for (int i = 0; i < mBaseFilterGroup.getPreBaseFiltersSize(); i++) {
            BaseFilter baseFilter = mBaseFilterGroup.getPreBaseFilter(i);
            // Pass 0 writes framebuffer 0, pass 1 writes framebuffer 1, and pass 2 writes
            // framebuffer 0 again; each output texture becomes the next pass's input.
            FramebufferCore framebufferCore = mPreFramebuffers[i % 2];

            BaseGLUtils.bindFramebuffer(framebufferCore.getFramebufferID());
            baseFilter.onDraw(textureID, mPosition, mTextureCoordinate);
            textureID = framebufferCore.getTextureID();
        }

        BaseGLUtils.bindFramebuffer(oldFramebuffer);
        // Back at full size, the main filter stretches the last downscaled result across the whole
        // target.
        BaseGLUtils.viewport(0, 0, textureWidth, textureHeight);

        BaseFilter mainBaseFilter = mBaseFilterGroup.getMainBaseFilter();
        mainBaseFilter.onDraw(textureID, mPosition, mTextureCoordinate);
        return 0;
    }
}
