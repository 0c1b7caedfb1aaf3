package com.qihoo.livecloud.tools;

import android.util.Log;

/**
 * Stand-in for the Qihoo live-cloud SDK's tools logger: writes to logcat, with the player's object tag in
 * front of the message when one is given.
 */
public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String objTag, String msg) {
        Log.v(tag, objTag + " " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String objTag, String msg) {
        Log.d(tag, objTag + " " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String objTag, String msg) {
        Log.i(tag, objTag + " " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String objTag, String msg) {
        Log.w(tag, objTag + " " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String objTag, String msg) {
        Log.e(tag, objTag + " " + msg);
    }
}
