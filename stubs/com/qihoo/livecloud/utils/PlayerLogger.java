package com.qihoo.livecloud.utils;

import android.util.Log;

import com.qihoo.livecloud.tools.Logger;

/**
 * Stand-in for the Qihoo player SDK's logger: the live-cloud tools logger, plus a formatted
 * debug line.
 */
public class PlayerLogger extends Logger {

    public static void d(String tag, String objTag, String format, Object... args) {
        Log.d(tag, objTag + " " + String.format(format, args));
    }
}
