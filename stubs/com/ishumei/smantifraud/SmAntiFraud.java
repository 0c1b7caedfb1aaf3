/*
 * Stand-in for the Shumei device-fingerprint SDK (a device/anti-fraud service that can't be had
 * here): create() gives this install a random device id, kept in the app's preferences so it stays
 * the same across starts; getDeviceId() answers it, or "" before create(). The options are kept
 * as given; nothing is collected or sent.
 */
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    private static volatile String deviceId = "";

    private SmAntiFraud() {
    }

    public static final class SmOption {
        private Set<String> notCollect;
        private String organization;
        private String appId;
        private String publicKey;

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = "SM" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        return true;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
