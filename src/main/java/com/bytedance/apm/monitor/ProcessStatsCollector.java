/*
 * Produces a JSON object with process_usage and stat_speed both set to -1.0, from one instance
 * created lazily with double-checked locking.
 */
package com.bytedance.apm.monitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies process-level statistics; always reports unavailable values.
 */
public class ProcessStatsCollector {
    /**
     * Volatile so the unlocked read in getInstance sees a fully built object.
     */
    public static volatile ProcessStatsCollector instance;

    public static ProcessStatsCollector getInstance() {
        if (instance == null) {
            synchronized (ProcessStatsCollector.class) {
                if (instance == null) {
                    instance = new ProcessStatsCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Creates default stats with unavailable values (-1.0).
     */
    public final JSONObject createDefaultStats() {
        JSONObject result = new JSONObject();
        try {
            result.put("process_usage", -1.0);
            result.put("stat_speed", -1.0);
            return result;
        } catch (JSONException e) {
            // put rejects only NaN or infinite doubles, which -1.0 is not.
            return new JSONObject();
        }
    }
}
