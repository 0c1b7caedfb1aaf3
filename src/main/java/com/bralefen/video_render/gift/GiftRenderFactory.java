package com.bralefen.video_render.gift;

import com.bralefen.video_render.widget.GiftWidget;

/**
 * Picks the render for a gift type: H264 gifts play through the video player, the others (frame
 * lists and webm) through the gift's own frame directory.
 */
public class GiftRenderFactory {
    public static GiftRenderBase newInstance(GiftWidget.GiftType type) {
        if (type == GiftWidget.GiftType.Gift_VideoH264) {
            return new GiftRenderH264();
        }
        return new GiftRenderVideo();
    }
}
