/*
 * Flying-text attachment that Gson maps by its serialized names; instances built by Gson skip the
 * Kotlin defaults, so absent fields are 0, false or null.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 弹幕
 */
class FlyTextAttachment(
    @field:SerializedName("avatar") var avatar: String?,
    @field:SerializedName("name") var name: String?,
    @field:SerializedName("userLevel") var level: Int = 1,
    @field:SerializedName("text") var text: String?,
    @field:SerializedName("level_name") var level_name: String?,
    @field:SerializedName("isAnchor") var isAnchor: Boolean,
    @field:SerializedName("charmLevel") var charmLevel: Int = 1,
    @field:SerializedName("charmLevelName") var charmLevelName: String = "",
    @field:SerializedName("uid") var uid: String = ""
) : BaseCustomAttachment() {
    init {
        type = CustomAttachmentType.CHAT_FLY_TEXT
    }

    override fun toJson(send: Boolean): String {
        // Instances built by Gson skip init, so this resets type to the fly-text code before
        // writing it.
        type = CustomAttachmentType.CHAT_FLY_TEXT
        return Gson().toJson(this)
    }
}
