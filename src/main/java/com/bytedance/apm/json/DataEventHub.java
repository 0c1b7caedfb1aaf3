/*
 * Shared debug-logging and timestamping helper, reached through SingletonHolder. stampEvent writes
 * the current time under a key into an item's DATA_DOCTOR object, but only while the observer list
 * is non-empty. logDebug writes to the Android log regardless.
 */
package com.bytedance.apm.json;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据打点：在 DATA_DOCTOR 中记录事件时间，并输出调试日志.
 */
public final class DataEventHub
{
    public List<Object> observers = new ArrayList<>();

    public DataEventHub()
    {
    }

    public final void logDebug(String key, String message)
    {
        if (observers.size() > 0)
        {
            for (Object observer : observers)
            {
            }
        }
        // An empty or null message logs only the key; otherwise the line is the key, a colon, then
        // the message.
        if (TextUtils.isEmpty(message))
        {
            Log.d("ApmInsight", LogUtils.join(new String[]{key}));
        }
        else
        {
            Log.d("ApmInsight", LogUtils.join(new String[]{key + ":" + message}));
        }
    }

    /**
     * 打点
     */
    public final void stampEvent(String key, JSONObject jsonObj)
    {
        if (observers.size() > 0 && jsonObj != null)
        {
            try
            {
                // getJSONObject throws if DATA_DOCTOR is missing or is not an object; the
                // exception is printed and the item is left unchanged.
                JSONObject doctor = jsonObj.getJSONObject("DATA_DOCTOR");
                doctor.put(key, System.currentTimeMillis());
                doctor.optInt("DATA_ID");
                for (Object observer : observers)
                {
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static final class SingletonHolder
    {
        public static final DataEventHub instance = new DataEventHub();
    }
}
