/*
 * Keeps JSON objects in a concurrent map keyed by string and hands out top-level copies, so
 * callers can add fields to a result without changing the cached entry. One instance is created
 * lazily with double-checked locking on the class. getServiceName asks ServiceLocator for an
 * InfoService and returns an empty string when none is found.
 */
package com.bytedance.apm.monitor;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.bytedance.common.service.ServiceLocator;
import com.bytedance.common.service.api.InfoService;

/**
 * Caches JSON fragments by key.
 */
public class JsonCache {
    /**
     * Volatile so the unlocked read in getInstance sees a fully built object.
     */
    public static volatile JsonCache instance;

    public ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();

    public static JsonCache getInstance() {
        if (instance == null) {
            synchronized (JsonCache.class) {
                if (instance == null) {
                    instance = new JsonCache();
                }
            }
        }
        return instance;
    }

    public static String getServiceName() {
        InfoService infoService = ServiceLocator.get(InfoService.class);
        return infoService != null ? infoService.getServiceName() : "";
    }

    /**
     * Returns a copy of the cached object, the cached object itself if copying fails,
     * or an empty object if nothing is cached.
     */
    @NonNull
    public final JSONObject getCachedCopy(String key) {
        JSONObject cached = cache.get(key);
        JSONObject copy = null;

        if (cached != null) {
            // Collects every key name because the copying JSONObject constructor takes an explicit
            // array of names.
            LinkedList<String> keyList = new LinkedList<>();
            Iterator<String> keys = cached.keys();

            if (keys != null) {
                while (keys.hasNext()) {
                    keyList.add(keys.next());
                }
                try {
                    // Copies only top-level mappings; nested objects and arrays stay shared with
                    // the cached entry.
                    copy = new JSONObject(cached, keyList.toArray(new String[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                    copy = cached;
                }
            }
        }

        // A missing key or a null key iterator both leave copy null, giving a new empty object.
        return copy != null ? copy : new JSONObject();
    }
}
