/*
 * Builds a FlyTextAttachment from the nested extends object, which is turned back into a string
 * for JSONUtils; returns null when extends is absent.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

/**
 * 弹幕
 */
object FlyParser : MsgParser {
    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        return jsonObject.optJSONObject("extends")?.let {
            JSONUtils.fromJson(FlyTextAttachment::class.java, it.toString())
        }
    }
}
