/*
 * Two helpers for custom attachment JSON: one reads the type key, and one deserializes into a
 * given attachment class with a new Gson.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    /**
     * 获取自定义消息类型
     * @param json
     * @return
     */
    fun getType(json: String): Int {
        // Stays 0 when the key is missing or the JSON fails to parse, the same value as UNKNOWN.
        var type = 0
        try {
            val data = JSONObject(json)
            type = data.optInt(BaseCustomAttachment.KEY_JSON_TYPE, 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return type
    }

    /**
     * json to bean
     * @param json
     * @return
     */
    fun <T : BaseCustomAttachment> toMsgAttachment(json: String?, clazz: Class<T>): T {
        return Gson().fromJson(json, clazz)
    }
}
