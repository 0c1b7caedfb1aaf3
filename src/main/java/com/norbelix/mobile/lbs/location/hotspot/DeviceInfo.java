package com.norbelix.mobile.lbs.location.hotspot;

import android.content.Context;

import com.bralefen.DeviceIdProxy;

import java.security.MessageDigest;

/**
 * The device ids a location request carries, as the app knows them (DeviceIdProxy), and the MD5
 * they are sent as.
 */
public final class DeviceInfo {

    /** The lower-case hex MD5 of the text's bytes. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** An id as it is sent: its MD5, or "" when there is none. */
    public static String hash(String id) {
        return id == null || id.length() == 0 ? "" : md5(id);
    }

    public static String imei(Context context) {
        return DeviceIdProxy.INSTANCE.getImei();
    }

    public static String vendorId(Context context) {
        return DeviceIdProxy.INSTANCE.getAndroidId();
    }

    public static String oaid(Context context) {
        return DeviceIdProxy.INSTANCE.getOAID();
    }
}
