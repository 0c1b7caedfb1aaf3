/*
 * Parses a JSON string into a RoomBeckoningAttachment, reading the top-level type and
 * deserializing extends as a list of entries.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.elnoro.baselibrary.utils.GsonUtils
import org.json.JSONObject

object RoomBeckoningMsgParser {
    fun parse(json: String): RoomBeckoningAttachment? {
        return try {
            val jsonObject = JSONObject(json)
            val attachment = RoomBeckoningAttachment()
            attachment.type = jsonObject.optInt("type")
            // optString hands back the extends array as its JSON text, which GsonUtils then turns
            // into RoomBeckoningExtends items.
            val dataStr = jsonObject.optString("extends")
            attachment.extends = GsonUtils.fromJsonList(dataStr, RoomBeckoningExtends::class.java)
            attachment
        } catch (e: Exception) {
            null
        }
    }
}
