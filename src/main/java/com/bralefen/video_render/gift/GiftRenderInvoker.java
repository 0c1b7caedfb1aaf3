/*
 * Wraps one of two deferred calls in a Kotlin Function0 so it can be passed on as a no-argument
 * callback. The constructor used fixes variant. invoke() then casts the stored renderer and
 * surface back to the matching pair and forwards them to that pair's static method.
 */
package com.bralefen.video_render.gift;

import com.bribenor.Video2BaseSurface;
import com.bribenor.VideoBaseSurface;

import kotlin.jvm.functions.Function0;

public final class GiftRenderInvoker implements Function0 {
    /**
     * Set to 0 by the H264 constructor and 1 by the video constructor; invoke() sends any value
     * other than 0 down the default branch.
     */
    public final int variant;
    public final Object renderer;
    public final Object videoSurface;

    public GiftRenderInvoker(GiftRenderH264$1 giftRenderH264$1, Video2BaseSurface video2BaseSurface) {
        this.variant = 0;
        this.renderer = giftRenderH264$1;
        this.videoSurface = video2BaseSurface;
    }

    public GiftRenderInvoker(GiftRenderVideo$1 giftRenderVideo$1, VideoBaseSurface videoBaseSurface) {
        this.variant = 1;
        this.renderer = giftRenderVideo$1;
        this.videoSurface = videoBaseSurface;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return GiftRenderH264$1.renderGiftFrameCallback((GiftRenderH264$1) this.renderer, (Video2BaseSurface) this.videoSurface);
            default:
                return GiftRenderVideo$1.releaseSurfaceIfCurrent((GiftRenderVideo$1) this.renderer, (VideoBaseSurface) this.videoSurface);
        }
    }
}
