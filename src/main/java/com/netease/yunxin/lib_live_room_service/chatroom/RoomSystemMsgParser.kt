/*
 * Parses a room system message JSON string into an attachment. It copies the numeric type and the
 * text nested in "extends", each only when its key exists.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import org.json.JSONObject

object RoomSystemMsgParser {
    fun parse(json: String): RoomSystemMsgAttachment {
        val jsonObject = JSONObject(json)
        val attachment: RoomSystemMsgAttachment = RoomSystemMsgAttachment()
        
        // The type is set only when the key is present; otherwise the attachment keeps its default
        // type.
        if (jsonObject.has("type")) {
            attachment.setType(jsonObject.optInt("type"))
        }
        if (jsonObject.has("extends")) {
            val extendsM = jsonObject.optJSONObject("extends")
            if (extendsM.has("text")) {
                attachment.text = extendsM.optString("text")
            }
        }
        return attachment
    }
}
