/*
 * Builds a UserUpgradeAttachment from only the extends object of an incoming message, turned back
 * into a string for JSONUtils.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object UserUpgradeParser : MsgParser {

    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        return JSONUtils.fromJson(
            UserUpgradeAttachment::class.java,
            jsonObject.optJSONObject("extends").toString()
        )
    }

}
