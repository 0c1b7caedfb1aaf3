/*
 * Describes a received world red-packet message. Its read-only fields start as empty strings or
 * null and are expected to be filled by JSON mapping. Its type is fixed at construction.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep

@Keep
class RedPacketWorldAttachment : BaseCustomAttachment() {
    val sender: String = ""
    val avatar: String? = ""
    val nickname: String? = ""
    val icon: String? = ""
    val target: String? = ""
    val background: String? = ""
    val content: String? = ""
    val event_type: String? = ""
    val options: Options? = null

    /**
     * Every instance reports the world red-packet type as soon as it is created.
     */
    init {
        setType(CustomAttachmentType.CHAT_LIVE_WORLD_REDPACKET)
    }

    override fun toString(): String {
        return "RedPacketWorldAttachment(sender='$sender', avatar=$avatar, nickname=$nickname, icon=$icon, target=$target, background=$background, content=$content, options=$options)"
    }

    override fun toJson(send: Boolean): String {
        return ""
    }


}
