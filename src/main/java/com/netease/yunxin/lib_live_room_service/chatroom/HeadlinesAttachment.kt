/*
 * Headline attachment with show level, content and link; Gson serializes every field, including
 * the inherited type set at construction.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson

/**
 * 游戏头条
 */
class HeadlinesAttachment(
    var show_level: Int? = 1,
    var game_content: String? = "",
    var game_url: String? = ""
) : BaseCustomAttachment() {

    init {
        type = CustomAttachmentType.COMMAND_TYPE_HEADLINES
    }

    override fun toJson(send: Boolean): String {
        return Gson().toJson(this)
    }
}
