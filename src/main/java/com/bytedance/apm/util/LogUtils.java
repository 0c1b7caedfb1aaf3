package com.bytedance.apm.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lightweight logging helpers used by monitor components.
 */
public final class LogUtils {

    /**
     * Log sink. Default implementation does nothing.
     */
    public static LogSink logger = new LogSink() {
    };

    /**
     * Throws NullPointerException for a null array; null elements appear as "null". 400 is only
     * the starting capacity, and the builder grows past it.
     */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder(400);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Logs an error from a Throwable with context message parts.
     *
     * @param tag       Log tag
     * @param t         Throwable to log
     * @param msgParts  Context message parts
     */
    public static void logError(String tag, Throwable t, String... msgParts) {
        String msg = join(msgParts);
        // A null throwable gives an empty stack trace string.
        Log.e(tag, (msg != null ? msg : "") + "  " + Log.getStackTraceString(t));
    }

    /**
     * Logs the first key-value pair as JSON.
     *
     * @param tag       Log tag
     * @param keyValues Alternating key-value pairs
     */
    public static void logJson(String tag, Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < 2; i += 2) {
            try {
                // Both key and value become strings, so a null value is stored as "null".
                json.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        Log.i(tag, join(new String[]{json.toString()}));
    }

}
