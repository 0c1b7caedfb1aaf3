/*
 * Turns a raw JSON string into a RestSecondsAttachment by copying the top-level type and
 * extends.rest_seconds.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import org.json.JSONObject

object RestSecondsMsgParser {
    fun parse(json: String): RestSecondsAttachment? {
        return try {
            val jsonObject = JSONObject(json)
            val attachment = RestSecondsAttachment()
            attachment.type = jsonObject.optInt("type")
            val dataObject = jsonObject.optJSONObject("extends")
            // A missing extends object or a missing or non-numeric rest_seconds both end up as 0.
            attachment.rest_seconds = dataObject?.optInt("rest_seconds") ?: 0
            attachment
        } catch (e: Exception) {
            null
        }
    }
}
