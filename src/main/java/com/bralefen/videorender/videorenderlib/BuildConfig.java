package com.bralefen.videorender.videorenderlib;

/**
 * Build constants of the render library.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
