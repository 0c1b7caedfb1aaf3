/*
 * Maps the nested extends object onto a HeadlinesAttachment through JSONUtils.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object HeadlinesParser : MsgParser {
    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        // A missing extends becomes the string "null" through Kotlin's null toString.
        return JSONUtils.fromJson(
            HeadlinesAttachment::class.java,
            jsonObject.optJSONObject("extends").toString()
        )
    }
}
