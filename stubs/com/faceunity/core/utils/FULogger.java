// Stand-in for FaceUnity's logger (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.utils;

import android.util.Log;

public class FULogger {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
