/*
 * Thin wrappers over android.util.Log; String.valueOf makes a null message print as the text
 * "null".
 */
package com.bralefen.utils;

import android.util.Log;

/**
 * Log lines of the app's own code.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void printStackTrace(Throwable e) {
        // Logged at warning level under the fixed tag "LogUtils".
        Log.w("LogUtils", e);
    }
}
