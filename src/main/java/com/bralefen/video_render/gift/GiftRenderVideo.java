/*
 * Plays a gift as video by building a new VideoBaseSurface from a directory path and background
 * color, replacing any surface kept from an earlier call. One shared listener sends every state
 * change to onShowEnded, including an init failure, which is reported with a null surface and
 * state -1.
 */
package com.bralefen.video_render.gift;

import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bribenor.VideoBaseSurface;

public class GiftRenderVideo extends GiftRenderBase {

    private static final String TAG = "GiftRenderVideo";

    private VideoBaseSurface.VideoBaseSurfaceListener mVideoBaseSurfaceListener = new VideoBaseSurface.VideoBaseSurfaceListener() {

        @Override
        public void onVideoStateChanged(final VideoBaseSurface videoBaseSurface, int state, int error) {
            onShowEnded(TAG, videoBaseSurface, state, error);
        }

        @Override
        public void onFirstFrame() {
            LivingLog.d(TAG, "onFirstFrame");
        }
    };

    @Override
    public boolean showGift(String imgPath, int bgColor) {
        // Adds a trailing slash, so "gifts/rose" becomes "gifts/rose/"; a null imgPath throws
        // here.
        if (!imgPath.endsWith("/")) {
            imgPath = imgPath + "/";
        }
        // Releases the previous surface first, so only one surface is held at a time.
        if (mSourceSurface != null) {
            VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(mSourceSurface);
            mSourceSurface = null;
        }
        VideoBaseSurface videoBaseSurface = new VideoBaseSurface();
        // Stored before init so the failure branch can release it through the field.
        mSourceSurface = videoBaseSurface;
        int ret = videoBaseSurface.init(imgPath, bgColor, mVideoBaseSurfaceListener);
        if (ret < 0 ) {
            Log.e(TAG, "videoBaseSurface.init error "+ ret+"   "+imgPath);
            LogManagerLite.getInstance().c(TAG, "videoBaseSurface.init error "+ ret+"   "+imgPath);
            VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(mSourceSurface);
            mSourceSurface = null;
            // Sends the init error code through the normal listener.
            mVideoBaseSurfaceListener.onVideoStateChanged(null, -1, ret);
            return false;
        }
        // Reached only after init returns zero or more.
        addToTarget();
        return true;
    }

}
