/*
 * Builds a LiveBoxAttachment from the JSON object under the extends key of an incoming message.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object LiveBoxParser : MsgParser {

    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        // Only the nested extends object is deserialized; the outer object's other fields are not
        // read here.
        val dataObject = jsonObject.optJSONObject("extends")
        val msgStr = dataObject.toString()
        return JSONUtils.fromJson(LiveBoxAttachment::class.java, msgStr)
    }
}
