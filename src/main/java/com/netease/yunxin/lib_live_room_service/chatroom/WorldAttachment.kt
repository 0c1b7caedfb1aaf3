/*
 * A world-bulletin message that wraps one ChatGift, with its type fixed at construction.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.bean.chat.ChatGift

class WorldAttachment(
    val chatGift: ChatGift
) :
    BaseCustomAttachment() {

    init {
        type = CustomAttachmentType.CHAT_WORLD_BULLETIN
    }

    override fun toString(): String {
        return "WorldAttachment[chatGift:$chatGift]"
    }

    override fun toJson(send: Boolean): String {
        // Gives an empty body whatever send is.
        return ""
    }
}
