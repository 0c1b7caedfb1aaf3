package com.engine.utils;

import com.engine.gson.Ignore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to beans and back through Gson. Fields marked @Ignore are left out both ways.
 */
public class JSONUtils {
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Ignore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /**
     * The bean of cls that json describes; null for null or empty text. Malformed JSON throws.
     */
    public static <T> T fromJsonStrict(Class<T> cls, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * The list that a JSON array describes; empty for null or empty text.
     */
    public static <T> List<T> fromJsonList(Class<T[]> cls, String json) {
        T[] array = fromJsonStrict(cls, json);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * The JSON text of a bean; "null" for null.
     */
    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJsonStrict(cls, json);
    }

    /**
     * The bean of cls that json describes, or null when the text does not parse as one.
     */
    public static <T> T fromJson(Class<T> cls, String json) {
        return fromJsonSafe(cls, json);
    }

    /**
     * Like fromJsonStrict, but malformed JSON gives null instead of throwing.
     */
    public static <T> T fromJsonSafe(Class<T> cls, String json) {
        try {
            return fromJsonStrict(cls, json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return fromJsonQuiet(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The bean that json describes, or null for null or malformed text.
     */
    public static <T> T fromJsonQuiet(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJsonQuiet(String json, Class<T> cls) {
        return fromJsonQuiet(json, (Type) cls);
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        return fromJsonSafe(cls, json);
    }

    /**
     * The array that a JSON array describes, or null.
     */
    public static <T> T[] parse(Class<T[]> cls, String json) {
        return fromJsonSafe(cls, json);
    }

    public static <T> ArrayList<T> parseList(Class<T[]> cls, String json) {
        return (ArrayList<T>) fromJsonList(cls, json);
    }

    public static String toJsonString(Object bean) {
        return toJson(bean);
    }
}
