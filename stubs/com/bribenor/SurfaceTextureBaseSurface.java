/*
 * init makes a SurfaceTexture on texture 0 and reports it; release releases it only when no
 * listener is set or onSurfaceTextureDestroyed returns true.
 */
package com.bribenor;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * Stand-in for the render framework's SurfaceTexture source (decoders and players render into its
 * texture; GL is a renderer): init makes the SurfaceTexture and reports it to the listener,
 * release destroys it.
 */
public class SurfaceTextureBaseSurface extends SourceBaseSurface {

    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture);

        void onFrameAvailable(SurfaceTexture surfaceTexture);

        boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
    }

    private SurfaceTexture mSurfaceTexture;
    private SurfaceTextureListener mListener;
    private Handler mHandler;

    public int init(Handler handler, SurfaceTextureListener listener) {
        if (super.init() < 0) {
            return -1;
        }
        mHandler = handler;
        mListener = listener;
        mSurfaceTexture = new SurfaceTexture(0);
        if (listener != null) {
            listener.onSurfaceTextureCreated(mSurfaceTexture);
        }
        return 0;
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void release() {
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        mSurfaceTexture = null;
        if (surfaceTexture != null) {
            boolean release = mListener == null || mListener.onSurfaceTextureDestroyed(surfaceTexture);
            if (release) {
                surfaceTexture.release();
            }
        }
        mListener = null;
        super.release();
    }
}
