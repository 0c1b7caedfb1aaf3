/*
 * Sends incoming JSON to the MsgParser registered for its type key; only the gift type is
 * registered.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

/**
 * 自定义消息parser
 */
object CustomParser {
    val map: Map<Int, MsgParser> = mapOf(
        CustomAttachmentType.CHAT_GIFT_TYPE to GiftParser
    )

    fun parse(json: String): MsgAttachment? {
        return try {
            val jsonObject = JSONObject(json)
            // A missing key gives -1, which matches no parser, so parse returns null.
            val type = jsonObject.optInt(BaseCustomAttachment.KEY_JSON_TYPE, -1)
            map[type]?.parse(jsonObject)
        } catch (e: Exception) {
            null
        }
    }
}
