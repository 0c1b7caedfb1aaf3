package com.qihoo.livecloud.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stand-in for the Qihoo SDK's URL-safe encoder: URL-safe Base64 without padding or wrapping. */
public class UrlSafeEncode {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
