/*
 * Wraps a JSON string in a RoomWebMsgAttachment, keeping the whole parsed object without
 * extracting fields.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import org.json.JSONObject

object RoomWebMsgParser {
    fun parse(json: String): RoomWebMsgAttachment? {
        return try {
            val jsonObject = JSONObject(json)
            val attachment = RoomWebMsgAttachment()
            attachment.content = jsonObject
            attachment
        } catch (e: Exception) {
            null
        }
    }
}
