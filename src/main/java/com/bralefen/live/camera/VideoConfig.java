/*
 * Holds capture and encode settings with their defaults, plus a helper that rounds a pixel size to
 * the nearest multiple of 32.
 */
package com.bralefen.live.camera;

public class VideoConfig {
    public static final int DEFULT_WIDTH = 1280;
    public static final int DEFULT_HEIGHT = 720;
    public static final int DEFULT_VIDEO_WIDTH = 360;
    public static final int DEFULT_VIDEO_HEIGHT = 640;

    public int width = DEFULT_WIDTH;
    public int height = DEFULT_HEIGHT;
    public int videoWidth = DEFULT_VIDEO_WIDTH;
    public int videoHeight = DEFULT_VIDEO_HEIGHT;
    public int fps = 15;
    public int bitrate = 600 * 1024;
    public int turnOnCABAC = 1;

    public static synchronized int align32Pixels(int inputPixels) {
        //就近对齐到32的倍数
        int mod = inputPixels % 32;
        // Ties round down. 720 has remainder 16 and becomes 704, 660 has remainder 20 and becomes
        // 672, and 360 becomes 352.
        int ret = mod > 16 ? inputPixels + (32 - mod) : inputPixels - mod;
        return ret;
    }
}
