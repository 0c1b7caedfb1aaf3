package com.bribenor;

import com.nativecore.utils.LogDebug;

/**
 * Picture source whose pictures come one at a time from its listener, decoded at a fixed frame
 * rate into the surface's texture; the end of the list (no next picture) and decode errors go back
 * to the listener.
 */
public class PNGList2BaseSurface extends PicturesBaseSurface {
    private static final String TAG = "BaseRender.PNGList2BaseSurface";

    public interface PNGList2BaseSurfaceListener {
        String onGetNextPictureUrl();

        void onPicturesStateChanged(int state, int errorCode);
    }

    private PNGList2BaseSurfaceListener mListener;

    /** Null before init or after release: the decode thread then reports the end of the list. */
    @Override
    public String getNextPictureUrl() {
        PNGList2BaseSurfaceListener listener = mListener;
        return listener == null ? null : listener.onGetNextPictureUrl();
    }

    /**
     * @return 0 on success, a negative error code on failure (nothing is left to release then).
     */
    public Integer init(int width, int height, int frameRate, PNGList2BaseSurfaceListener listener) {
        if (null == listener) {
            LogDebug.e(TAG, "init() error! (listener == null)");
            return PICTURES_ERROR_CODE_INIT_ERROR;
        }
        int ret = super.init((render, state, errCode) -> listener.onPicturesStateChanged(state, errCode));
        if (ret < 0) {
            return ret;
        }
        mListener = listener;
        ret = startDecodeThread(width, height, frameRate);
        if (ret < 0) {
            release();
            return PICTURES_ERROR_CODE_BAT_CONFIG;
        }
        return 0;
    }

    @Override
    public void release() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        super.release();
        mListener = null;
    }
}
