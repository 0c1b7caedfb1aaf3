/*
 * Builds a world-rank reward attachment from the "extends" object of the incoming message.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.yunxin.lib_live_room_service.RankWorldAttachment
import org.json.JSONObject

object RankWorldParser : MsgParser {
    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        // The "extends" object is converted back to text and then mapped onto RankWorldAttachment.
        val extendsStr = jsonObject.optJSONObject("extends")
        return JSONUtils.fromJson(
            RankWorldAttachment::class.java,
            extendsStr.toString()
        )
    }
}
