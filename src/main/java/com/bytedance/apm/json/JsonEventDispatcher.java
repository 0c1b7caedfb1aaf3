/*
 * Marks uploaded payloads with their outcome, where a payload's data and timer arrays hold items
 * that carry a DATA_DOCTOR object. markSendResult writes the send result and URL into each item
 * and stamps DATA_SEND_END through DataEventHub. dispatchEvents stamps any given event name
 * instead, and dispatchJsonBytes parses raw upload bytes and hands them to markSendResult.
 */
package com.bytedance.apm.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据事件统一分发处理网络相关的
 */
public final class JsonEventDispatcher
{
    // 分发post事件 JsonBytes
    public static void dispatchJsonBytes(String url, byte[] buffers, int sendResult)
    {
        String jsonString = new String(buffers); //自带默认的UTF-8编码
        // An empty byte array gives an empty string and is skipped; bytes that are not a JSON
        // object throw JSONException, which is printed, and nothing is marked.
        if (!TextUtils.isEmpty(jsonString))
        {
            try
            {
                markSendResult(new JSONObject(jsonString), sendResult, url);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    // 数据发送结束事件
    public static void markSendResult(JSONObject object, int sendResult, String sendUrl)
    {
        try
        {
            // optJSONArray returns null when a key is missing or is not an array, so a payload
            // holding only one of the two arrays still has that one processed.
            JSONArray data = object.optJSONArray("data");
            JSONArray timer = object.optJSONArray("timer");
            //1、处理 data 数组
            if (data != null)
            {
                for (int i = 0; i < data.length(); i++)
                {
                    // A non-object element throws here into the outer catch and ends both loops:
                    // with three data items where the second is a string, only the first is marked
                    // and the timer array is never reached.
                    JSONObject item = data.getJSONObject(i);
                    try
                    {
                        JSONObject dataDoctor = item.getJSONObject("DATA_DOCTOR");
                        dataDoctor.put("DATA_SEND_RESULT", sendResult);
                        dataDoctor.put("DATA_SEND_URL", sendUrl);
                    }
                    catch (Exception e)
                    {
                    }
                    // Stamped even when the result could not be written; the stamp also needs
                    // DATA_DOCTOR, and its failure is caught inside DataEventHub.
                    DataEventHub.SingletonHolder.instance.stampEvent("DATA_SEND_END", item);
                }
            }
            //2、处理 timer 数组
            if (timer != null)
            {
                for (int i = 0; i < timer.length(); i++)
                {
                    JSONObject item = timer.getJSONObject(i);
                    try
                    {
                        JSONObject dataDoctor = item.getJSONObject("DATA_DOCTOR");
                        dataDoctor.put("DATA_SEND_RESULT", sendResult);
                        dataDoctor.put("DATA_SEND_URL", sendUrl);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    DataEventHub.SingletonHolder.instance.stampEvent("DATA_SEND_END", item);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 分发事件
    public static void dispatchEvents(JSONObject jsonObj, String event)
    {
        // A null payload is ignored, and as in markSendResult, a non-object element stops the rest
        // of the dispatch.
        if (jsonObj != null)
        {
            try
            {
                JSONArray data = jsonObj.optJSONArray("data");
                JSONArray timer = jsonObj.optJSONArray("timer");
                //data 数组dispatch
                if (data != null)
                {
                    for (int i = 0; i < data.length(); i++)
                    {
                        JSONObject item = data.getJSONObject(i);
                        DataEventHub.SingletonHolder.instance.stampEvent(event, item);
                    }
                }
                //timer 数组dispatch
                if (timer != null)
                {
                    for (int i = 0; i < timer.length(); i++)
                    {
                        JSONObject item = timer.getJSONObject(i);
                        DataEventHub.SingletonHolder.instance.stampEvent(event, item);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
