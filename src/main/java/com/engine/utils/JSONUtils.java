package com.engine.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * JSON text to and from the app's models, through Gson.
 */
public class JSONUtils {
    private static final String TAG = "JSONUtils";
    private static final Gson GSON = new Gson();

    /**
     * The model of the JSON text, or null when the text does not parse as one.
     */
    public static <T> T fromJson(Class<T> cls, String json) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson " + cls.getName(), e);
            return null;
        }
    }

    public static <T> T a(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    /**
     * The JSON text of an object (a map, a list or a model).
     */
    public static String d(Object value) {
        return GSON.toJson(value);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
