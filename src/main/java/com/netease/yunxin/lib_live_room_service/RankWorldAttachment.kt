/*
 * Chat room attachment that carries a world rank reward message. The type is fixed when the object
 * is built, and toJson ignores the send flag.
 */
package com.netease.yunxin.lib_live_room_service

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.netease.yunxin.lib_live_room_service.chatroom.BaseCustomAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.CustomAttachmentType

class RankWorldAttachment(
    @SerializedName("avatar") var avatar: String?,
    @SerializedName("liveid") var liveid: String?,
    @SerializedName("duration") var duration: Int = 10,
    @SerializedName("text") var text: String?,
    var event_type: String? = ""
) : BaseCustomAttachment() {

    init {
        type = CustomAttachmentType.CHAT_LIVE_WORLD_RANK_REWARD_MSG
    }

    override fun toJson(send: Boolean): String = Gson().toJson(this)
}
