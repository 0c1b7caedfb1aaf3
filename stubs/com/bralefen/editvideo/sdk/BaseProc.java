package com.bralefen.editvideo.sdk;

/**
 * Stand-in for the native media SDK's process-wide setup (loads the native libraries); there is
 * nothing to load here.
 */
public class BaseProc {
    private static boolean sInited;

    public static void init() {
        sInited = true;
    }
}
