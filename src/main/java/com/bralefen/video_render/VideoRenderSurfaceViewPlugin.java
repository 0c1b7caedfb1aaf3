package com.bralefen.video_render;

/**
 * Render settings shared by the engine and the players: platform (mixing) support, low frame
 * rate mode and the player schedule addresses.
 */
public class VideoRenderSurfaceViewPlugin {
    public static boolean SUPPORT_PLATFORM = true;
    public static boolean IS_LOW_FRAME = false;
    public static String scheduleUrl;
    public static String scheduleUrlTest;
}
