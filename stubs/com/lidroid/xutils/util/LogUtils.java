/*
 * Stand-in for xUtils' LogUtils (xUtils is not served): a() logs a debug line, b() an error.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
