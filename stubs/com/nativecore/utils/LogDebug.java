package com.nativecore.utils;

import android.util.Log;

/**
 * Stand-in for the native media core's logger (its library is not available): writes to logcat;
 * debug lines only after SetDebug.
 */
public class LogDebug {
    private static boolean sDebug;

    public static void SetDebug() {
        sDebug = true;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
