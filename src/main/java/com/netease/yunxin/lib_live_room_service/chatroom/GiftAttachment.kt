/*
 * Holds a ChatGift under the gift type code; toString includes the gift, and toJson returns an
 * empty string.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.bean.chat.ChatGift

class GiftAttachment(val chatGift: ChatGift) : BaseCustomAttachment() {
    init {
        type = CustomAttachmentType.CHAT_GIFT_TYPE
    }

    override fun toString(): String {
        return "GiftAttachment[chatGift:$chatGift]"
    }

    override fun toJson(send: Boolean): String {
        return ""
    }
}
