/*
 * Builds a GiftAttachment by letting a fresh ChatGift fill itself from the extends object.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.bean.chat.ChatGift
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.json.JSONObject

object GiftParser : MsgParser {
    override fun parse(jsonObject: JSONObject): MsgAttachment? {

        val chatGift = ChatGift()
        // Null when extends is missing; it is passed to parseExtends as is.
        val extendsObj = jsonObject.optJSONObject("extends")
        chatGift.parseExtends(
            CustomAttachmentType.CHAT_GIFT_TYPE,
            extendsObj
        )
        return GiftAttachment(chatGift)
    }
}
