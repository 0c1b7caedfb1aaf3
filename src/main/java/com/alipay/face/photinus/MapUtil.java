package com.alipay.face.photinus;

import java.util.HashMap;

/**
 * Outlined helper of the app's requests (the code shrinker gathered it into this package): a new
 * map holding one key and its value.
 */
public final class MapUtil {
    private MapUtil() {
    }

    public static HashMap<String, String> of(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
