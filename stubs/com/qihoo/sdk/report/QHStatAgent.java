/*
 * Stand-in for Qihoo 360's statistics SDK (an analytics service, not served): records nothing.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import java.util.Map;

public final class QHStatAgent {
    private QHStatAgent() {
    }

    public static void onAccountLogin(String account) {
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
    }
}
