/*
 * Stand-in for ByteDance's AppLog analytics SDK (an analytics service, not served): events are
 * dropped; the device id it would have registered is one id per process run; no A/B experiment
 * is assigned, so A/B values are their defaults.
 */
package com.bytedance.applog;

import com.bytedance.bdtracker.c;

import org.json.JSONObject;

import java.util.UUID;

public final class AppLog {
    /** The SDK's session holder, read as a c for the session id. */
    public static Object a = new c();
    private static final String DID = UUID.randomUUID().toString();

    private AppLog() {
    }

    public static void onEventV3(String event) {
    }

    public static void k(String event, JSONObject params, int flags) {
    }

    /** The A/B experiment value of key; no experiment is assigned here, so the default. */
    public static <T> T getAbConfig(String key, T defaultValue) {
        return defaultValue;
    }

    public static String getDid() {
        return DID;
    }
}
