package com.aiworks;

import android.util.Log;

/** Stand-in for the effect SDK's log writer: a message, a value and a tag to logcat. */
public class LogWriter {
    public static void log(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void write(String msg, Object value, String tag) {
        Log.w(tag, msg + value);
    }
}
