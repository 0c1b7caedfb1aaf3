// Stand-in for the 360 QHStat analytics SDK, whose servers can't be had: the account and the
// events the app reports are written to the log.
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class QHStatAgent {
    private static final String TAG = "QHStatAgent";

    public static void onAccountLogin(String account) {
        Log.d(TAG, "account " + account);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.d(TAG, event + " " + params);
    }
}
