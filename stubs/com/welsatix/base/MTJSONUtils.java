package com.welsatix.base;

import com.google.gson.Gson;

/** Stand-in for the effect engine's JSON helper, over Gson. */
public class MTJSONUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
