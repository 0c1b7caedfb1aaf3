/*
 * Converts an incoming world-bulletin message into a WorldAttachment. A fresh ChatGift fills
 * itself from the extends object, tagged with the world-bulletin type, and is then wrapped.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.bean.chat.ChatGift
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object WorldParser : MsgParser {

    override fun parse(jsonObject: JSONObject): MsgAttachment? {
        return ChatGift().apply { parseExtends(CustomAttachmentType.CHAT_WORLD_BULLETIN, jsonObject.optJSONObject("extends")) }.let { WorldAttachment(it) }
    }
}
