/*
 * Stand-in for Qihoo 360's device-identity SDK (an identity service that can't be had): the ids
 * come from this device's settings; there is no IMEI (no phone permission) and no OAID service.
 */
package com.qihoo360.ld.sdk;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class LDSdk {
    private static Context context;

    private LDSdk() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Null before init. */
    public static String getAndroidId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei() {
        return null;
    }

    public static String getOAID() {
        return "";
    }

    /** The device id: an MD5 of the Android id, stable for this device. */
    public static String getM2() {
        String androidId = getAndroidId();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((androidId == null ? "" : androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
