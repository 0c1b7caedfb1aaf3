package com.nativecore.utils;

/** Stand-in for the native media core's media-style constants. */
public class ConstVal {
    public static final int MEDIA_STYLE_AUDIO = 1;

    /** Every style but audio-only draws to a surface. */
    public static boolean IsSetSurface(int mediaStyle) {
        return mediaStyle != MEDIA_STYLE_AUDIO;
    }

    /** Capture styles wait for the first frame before they run. */
    public static boolean IsSyncWaitReay(int mediaStyle) {
        return mediaStyle != MEDIA_STYLE_AUDIO;
    }
}
