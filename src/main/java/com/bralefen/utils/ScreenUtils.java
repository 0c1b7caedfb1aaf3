/*
 * Holds a key name and three integer codes for landscape, portrait and reverse-landscape
 * orientation types.
 */
package com.bralefen.utils;

public class ScreenUtils {
    public static final String SCREEN_ORIENTATION_TYPE = "screen_orientation_type";

    /**
     * 横屏类型
     */
    public static final int SCREEN_ORIENTATION_TYPE_LANDSCAPE = 0;

    /**
     * 竖屏类型
     */
    public static final int SCREEN_ORIENTATION_TYPE_PORTRAIT = 1;

    /**
     * 反向横屏类型
     */
    public static final int SCREEN_ORIENTATION_TYPE_REVERSE_LANDSCAPE = 2;
}
