/*
 * Maps the "extends" object of an incoming message onto a RedPacketWorldAttachment through strict
 * JSON conversion.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object RedPacketWorldParser : MsgParser {
    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        // If "extends" is missing, Kotlin's nullable toString hands the mapper the text "null".
        return JSONUtils.fromJsonStrict(RedPacketWorldAttachment::class.java, jsonObject.optJSONObject("extends").toString()) as RedPacketWorldAttachment
    }
}
