/*
 * Reads the device battery capacity by reflection on the platform's internal PowerProfile class,
 * built with the app context, and logs the value it returns.
 */
package com.bytedance.apm.power;

import android.content.Context;
import android.util.Log;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.util.LogUtils;

public final class PowerProfileReader {
    /**
     * Reads the battery capacity through the hidden PowerProfile class; 0 on failure.
     */
    public static double getBatteryCapacity() {
        double batteryCapacity = 0;
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(ApmContext.context);
            // The invoke result is cast through Double and unboxed; a missing class, method or a
            // non-Double result throws into the catch and leaves 0.
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value is logged even after a failure, so a logged 0 can mean reflection failed.
        Log.e("steven_battery", LogUtils.join(new String[]{"capacity：" + batteryCapacity}));
        return batteryCapacity;
    }

}
