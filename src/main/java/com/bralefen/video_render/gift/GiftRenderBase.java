package com.bralefen.video_render.gift;

import android.os.Handler;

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
