package com.bralefen.network;

import app.logging.StringBuilderFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralefen.utils.LivingLog;

/**
 * Receives broadcasts and calls postIp with the connectivity-change action each time, logging any
 * exception instead of letting it escape onReceive.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    public static final int POST_IP_INTERVAL = 1000 * 60 * 2;
    public static final String POST_IP_LAUNCH = "launch";
    public static final String POST_IP_CONNECTIVITY_CHANGE = "connectivity_change";

    private static long lastPostIp = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        LivingLog.d(TAG, "NetworkReceiver onReceive");
        try {
            postIp(context, POST_IP_CONNECTIVITY_CHANGE);
        } catch (Exception e) {
            LivingLog.d(TAG, StringBuilderFactory.create("onReceive exception: ").append(e.getMessage()).toString());
        }
    }

    public static void postIp(final Context context, String action) {
    }
}
