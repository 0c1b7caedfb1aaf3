package com.qihoo.videocloud.utils;

import android.util.Log;

/** Stand-in for the Qihoo video-cloud network logger: writes to logcat. */
public class NetLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
