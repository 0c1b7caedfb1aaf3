package com.bralefen.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

/** Stand-in for the guest camera manager (the camera is a device): no camera is opened; it keeps its settings. */
public class MyCameraManager {
    public interface PreviewSizeChangeListener {
        void onChange(int width, int height);
    }

    public interface OnPreviewCallBack {
        boolean onOriginalFrame(byte[] buffer, int width, int height);

        void onTargetFrame(byte[] buffer, int texture, int imageIndex);
    }

    private static MyCameraManager sInstance;

    public static synchronized MyCameraManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new MyCameraManager();
        }
        return sInstance;
    }

    private CameraConfig mConfig = new CameraConfig();
    private boolean mFront = true;
    private int mZoom;
    private OnPreviewCallBack mPreviewCallBack;
    private PreviewSizeChangeListener mSizeListener;

    public void closeCamera() {}
    public int getMaxZoom() { return 0;}
    public CameraConfig getVideoConfig() { return mConfig;}
    public int getZoom() { return mZoom;}
    public boolean isFrontCamera() { return mFront;}
    public boolean isSupportedFlash() { return false;}
    public boolean isZoomSupported() { return false;}
    public void onConfigurationChanged(int rotation) {}
    public void release() {
        mPreviewCallBack = null;
        mSizeListener = null;
    }
    public void setActivityRotate(int rotation) {}
    public void setCameraConfig(CameraConfig config) { mConfig = config;}
    public void setDefaultCamraFront(boolean front) { mFront = front;}
    public void setOnPreviewCallBack(OnPreviewCallBack callBack) { mPreviewCallBack = callBack;}
    public void setOnPreviewSizeChange(PreviewSizeChangeListener listener) { mSizeListener = listener;}
    public void setPreviewTexture(SurfaceTexture texture) {}
    /** Zoom is not supported, so the level stays. */
    public boolean setZoom(int level) { return false;}
    public void switchCamera() { mFront = !mFront;}
    public void turnOffFlash() {}
    public void turnOnFlash() {}
    public void updateActivity(Activity activity) {}
}
