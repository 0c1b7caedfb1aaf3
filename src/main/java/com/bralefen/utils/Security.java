package com.bralefen.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The guid parameter that signs a request: the md5 (hex) of the common values and the app key.
 */
public class Security {

    public static String init(Context context, ExtraInfo info, String key) {
        String text = info.userid + "|" + info.deviceId + "|" + info.network + "|" + info.version + "|" + info.rand + "|" + info.time + "|" + key;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
