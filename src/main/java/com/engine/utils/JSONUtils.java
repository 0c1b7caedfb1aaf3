package com.engine.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to beans and back through Gson. Reading gives null for null or malformed text; the
 * "Quiet" and "Safe" forms do so without logging.
 */
public class JSONUtils {
    private static final String TAG = "JSONUtils";
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(Class<T> cls, String json) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return fromJsonQuiet(json, type);
        } catch (RuntimeException e) {
            Log.w(TAG, "fromJson " + type + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonQuiet(String json, Class<T> cls) {
        return fromJsonQuiet(json, (Type) cls);
    }

    public static <T> T fromJsonQuiet(String json, Type type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJsonSafe(Class<T> cls, String json) {
        return fromJsonQuiet(json, cls);
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    /** A JSON array read into an array of the given type, or null. */
    public static <T> T[] parse(Class<T[]> arrayClass, String json) {
        return fromJson(arrayClass, json);
    }

    /** A JSON array read into a list; null when the text is no array. */
    public static <T> ArrayList<T> parseList(Class<T[]> arrayClass, String json) {
        T[] items = parse(arrayClass, json);
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> fromJsonList(Class<T[]> arrayClass, String json) {
        return parseList(arrayClass, json);
    }

    public static String toJson(Object src) {
        return src == null ? null : GSON.toJson(src);
    }

    public static String toJsonString(Object src) {
        return toJson(src);
    }

    // The short names some callers use for the methods above.

    public static <T> T a(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T b(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> List<T> c(Class<T[]> arrayClass, String json) {
        return parseList(arrayClass, json);
    }

    public static String d(Object src) {
        return toJson(src);
    }
}
