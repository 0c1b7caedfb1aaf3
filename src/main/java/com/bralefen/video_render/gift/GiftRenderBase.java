package com.bralefen.video_render.gift;

import android.os.Handler;
import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bribenor.SourceBaseSurface;

/**
 * One gift show: it builds the source surface that plays the gift and reports start, end and
 * errors to its listener. The widget draws getSurface() on its target screens.
 */
public abstract class GiftRenderBase {
    protected SourceBaseSurface mSourceSurface;
    protected GiftListener mListener;
    protected Handler mHandler;
    protected boolean mAudioMute = true;

    public void init(GiftListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    public abstract boolean showGift(String path, int repeatTimes);

    public SourceBaseSurface getSurface() {
        return mSourceSurface;
    }

    public void setAudioMute(boolean mute) {
        mAudioMute = mute;
    }

    /** The new source surface replaces the old one: the widget re-sorts its layers. */
    protected void addToTarget() {
        if (mListener != null) {
            mListener.recalcZorder();
        }
    }

    /**
     * A played surface ended (state 0) or failed: the listener is told, and the surface is
     * released on the render thread if it is still the current one.
     */
    protected void onShowEnded(String tag, final SourceBaseSurface surface, int state, int error) {
        if (state != 0) {
            Log.e(tag, "gift show error=" + error);
            LogManagerLite.getInstance().b("gift show error=" + error);
            if (mListener != null) {
                mListener.onShowError();
            }
        } else {
            if (mListener != null) {
                mListener.onShowSuccessed();
            }
        }
        VideoRenderEngine.INSTANCE.runInRenderThread(() -> {
            if (mSourceSurface != null && mSourceSurface == surface) {
                VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(mSourceSurface);
                mSourceSurface = null;
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void release() {
        if (mSourceSurface != null) {
            final SourceBaseSurface surface = mSourceSurface;
            mSourceSurface = null;
            VideoRenderEngine.INSTANCE.runInRenderThread(() -> {
                VideoRenderEngine.INSTANCE.getMBaseGlRenderer().releaseBaseSurface(surface);
                return kotlin.Unit.INSTANCE;
            });
        }
        mListener = null;
    }
}
