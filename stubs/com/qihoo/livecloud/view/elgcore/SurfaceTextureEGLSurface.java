package com.qihoo.livecloud.view.elgcore;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;

import java.util.Map;

/**
 * Stand-in for the Qihoo SDK's EGL filter surface (a GL renderer between the decoder and the
 * view). It hands the player an input texture once a display surface is set and reports its
 * removal on release; it draws nothing, so snapshots fail.
 */
public class SurfaceTextureEGLSurface {

    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

        void onFirstFrameAvailable();
    }

    public interface SurfaceTextureSnapshotListener {
        void onSuccess(Bitmap bitmap);

        void onError(int errCode, String errMsg);
    }

    private final Object glThreadManager = new Object();
    private SurfaceTextureListener listener;
    private SurfaceTexture input;
    private boolean firstFrameAvailable;

    public void init(SurfaceTextureListener listener, IQHVCPlayerAdvanced.SurfaceRenderListener renderListener) {
        this.listener = listener;
    }

    public Object getGLThreadManager() {
        return glThreadManager;
    }

    public void setSurface(SurfaceTexture display) {
        if (display != null && input == null && listener != null) {
            input = new SurfaceTexture(0);
            listener.onSurfaceTextureCreated(input);
        }
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (!firstFrameAvailable && listener != null) {
            firstFrameAvailable = true;
            listener.onFirstFrameAvailable();
        }
    }

    public boolean isFirstFrameAvailable() {
        return firstFrameAvailable;
    }

    public void notifyMediaCodecFlush() {
        firstFrameAvailable = false;
    }

    public void snapshot(SurfaceTextureSnapshotListener snapshotListener) {
        snapshotListener.onError(-1, "no rendered frame");
    }

    public void release() {
        if (input != null && listener != null) {
            listener.onSurfaceTextureDestroyed(input);
        }
        input = null;
    }

    public void setRecordSurface(SurfaceTexture surfaceTexture) {
    }

    public void setSurfaceViewport(int x, int y, int width, int height) {
    }

    public void setFilterValues(float brightness, float contrast, float saturation) {
    }

    public void setSubtitleManager(QHVCSubtitleManager manager) {
    }

    public void enableUndistort(boolean enable) {
    }

    public void setUndistorType(int type, Map<Integer, Integer> param) {
    }

    public void setVideoWxH(int width, int height) {
    }
}
