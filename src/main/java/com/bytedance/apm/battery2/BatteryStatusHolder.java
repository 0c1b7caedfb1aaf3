/*
 * Holds a public static BatteryManager that other code can set and read.
 */
package com.bytedance.apm.battery2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryStatusHolder {
    public static BatteryManager batteryManager;

    static {
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }
}
