package com.bytedance.apm.monitor;

import androidx.annotation.NonNull;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.core.ActivityLifeObserver;

import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * Appends crash info fields.
 */
public final class CrashInfoAppender {

    /**
     * Appends crash-related information to the given JSON object.
     *
     * @param data   The JSON object to append to
     * @param type   The crash type string
     */
    @SneakyThrows
    public static void appendCrashFields(@NonNull JSONObject data, String type) {
        // Two separate clock reads, so timestamp and crash_time can differ by a millisecond.
        data.put("timestamp", System.currentTimeMillis());
        data.put("crash_time", System.currentTimeMillis());
        data.put("is_main_process", ApmContext.isMainProcess());
        data.put("process_name", ApmContext.getProcessName());
        data.put("event_type", type);
        // If the class name is null, put removes the key, so "scene" is absent.
        data.put("scene", ActivityLifeObserver.getInstance().getTopActivityClassName());
    }
}
