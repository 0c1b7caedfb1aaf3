/*
 * Plays a gift from a local H264 file through a video surface. showGift drops any surface left
 * from the previous show, builds a new one on the calling thread's looper and starts it with the
 * repeat count. The base class's onShowEnded handles both a playback end and a failed init, so the
 * widget hears about each outcome through the same path.
 */
package com.bralefen.video_render.gift;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bribenor.Video2BaseSurface;

/**
 * Plays an H264 (mp4) gift from its directory through the video player, like GiftRenderVideo
 * does for frame gifts.
 */
public class GiftRenderH264 extends GiftRenderBase {

    /**
     * Log tag, which is also passed to onShowEnded for its error log.
     */
    private static final String TAG = "GiftRenderH264";

    private Video2BaseSurface.Video2BaseSurfaceListener mVideoBaseSurfaceListener = new Video2BaseSurface.Video2BaseSurfaceListener() {

        @Override
        public void onVideoStateChanged(final Video2BaseSurface videoBaseSurface, int state, int error) {
            // State 0 means the video ended normally, and any other state is treated as an error
            // by onShowEnded.
            onShowEnded(TAG, videoBaseSurface, state, error);
        }

        @Override
        public void onFirstFrame() {
            LivingLog.d(TAG, "onFirstFrame");
        }
    };

    @Override
    public boolean showGift(String path, int repeatTimes) {
        // The previous surface is released at once on the calling thread, not posted to the render
        // thread as release() does.
        if (mSourceSurface != null) {
            VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(mSourceSurface);
            mSourceSurface = null;
        }
        // Looper.myLooper() is null on a thread without a looper, and Handler then throws.
        // showGift therefore has to be called from a looper thread.
        H264VideoBaseSurface videoBaseSurface = new H264VideoBaseSurface(AppEnvLite.getContext(), new Handler(Looper.myLooper()));
        mSourceSurface = videoBaseSurface;
        int ret = videoBaseSurface.initH264Local(path, repeatTimes, mVideoBaseSurfaceListener);
        // A negative result means init failed.
        if (ret < 0) {
            Log.e(TAG, "initH264Local error " + ret + "   " + path);
            LogManagerLite.getInstance().c(TAG, "initH264Local error " + ret + "   " + path);
            VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(mSourceSurface);
            mSourceSurface = null;
            // This passes a null surface with state -1, so the listener hears onShowError.
            // mSourceSurface is already null at this point, so onShowEnded finds no current
            // surface and releases nothing a second time.
            mVideoBaseSurfaceListener.onVideoStateChanged(null, -1, ret);
            return false;
        }
        addToTarget();
        return true;
    }
}
