/*
 * Parses a stop-live message string by mapping its "extends" object onto a StopLiveAttachment.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import org.json.JSONObject

object StopLiveParser {
    fun parse(json: String): StopLiveAttachment {
        val jsonObject = JSONObject(json)
        // A missing "extends" passes the text "null" to the mapper, because of Kotlin's nullable
        // toString.
        return JSONUtils.fromJson(jsonObject.optJSONObject("extends").toString(), StopLiveAttachment::class.java) as StopLiveAttachment
    }
}
