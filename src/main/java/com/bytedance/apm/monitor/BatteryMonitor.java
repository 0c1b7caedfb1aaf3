/*
 * Keeps the latest battery temperature, status and charge percentage from battery-changed
 * broadcasts in public fields that other code reads. register() adds the receiver to
 * ApmContext.context, and the registered flag, checked under the instance lock, makes later calls
 * return early. The holder class supplies one lazily created instance.
 */
package com.bytedance.apm.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.util.LogUtils;

/**
 * Tracks battery temperature, status and percentage.
 */
public final class BatteryMonitor {

    public boolean registered;
    public float temperature;
    public int status;
    public float batteryPercent;

    /**
     * Receiver for battery change broadcasts.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent leaves all three fields at their previous values.
            if (intent == null) {
                return;
            }

            // Temperature is in tenths of a degree
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Both extras default to -1 when absent.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Calculate battery percentage
            batteryPercent = (float) (level * 100) / scale;
            Log.d("jordan_battery",
                    LogUtils.join(new String[]{"percent:" + batteryPercent + " level:" + level + " scale:" + scale}));
        }
    };
    public IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public BatteryMonitor() {
    }

    /**
     * Synchronized so two threads cannot both pass the registered check and add the receiver
     * twice.
     */
    public final synchronized void register() {
        if (registered) {
            return;
        }

        try {
            // Set before the call, so if registerReceiver throws, the flag stays true and later
            // calls never retry.
            registered = true;
            ApmContext.context.registerReceiver(receiver, filter);
        } catch (Exception ignored) {
            // Ignore registration failures
        }
    }

    public BatteryMonitor(byte unused) {
    }

    public static final class InstanceHolder {
        public static final BatteryMonitor instance = new BatteryMonitor((byte) 0);
    }

}
