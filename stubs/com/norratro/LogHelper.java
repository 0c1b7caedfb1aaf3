package com.norratro;

import android.util.Log;

/** Stand-in for the media core's log helper: a message, a value and a tag to logcat. */
public class LogHelper {
    public static void log(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }
}
