package com.bralefen.utils;

import com.bralefen.DeviceIdProxy;

public class Utils {

    /**
     * The device id the app's DeviceIdProxy gives ("deviceid" of the common parameters).
     */
    public static String getDeviceId() {
        return DeviceIdProxy.INSTANCE.getM2();
    }
}
