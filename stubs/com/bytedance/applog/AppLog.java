// Stand-in for ByteDance's AppLog analytics SDK, whose servers can't be had: the events the app
// reports are written to the log.
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void onEventV3(String event) {
        Log.d(TAG, event);
    }

    /** An event with its parameters (the app calls it by this short name). */
    public static void k(String event, JSONObject params, int eventType) {
        Log.d(TAG, event + " " + params);
    }
}
