package com.bralefen.video_render;

/**
 * How a widget's picture is placed in its rect on a screen: stretched to it (FULL), cropped to
 * fill it (CLIP), fitted inside it (FIT), or laid out for a landscape or portrait screen.
 */
public enum DisplayMode {
    FULL, CLIP, FIT, LANDSCAPE, PORTRAIT
}
