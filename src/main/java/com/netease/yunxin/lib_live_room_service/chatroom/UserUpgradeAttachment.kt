/*
 * A level-upgrade chat message that holds the user, an update time and mount resources. Its type
 * is fixed at construction.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson
import com.bralefen.lashou.model.list.MountResources
import com.elnoro.app.userlevel.User

class UserUpgradeAttachment(
    var user: User? = null,
    val updated_at: String? = "",
    var resources: MountResources? = null
) :
    BaseCustomAttachment() {

    init {
        type = CustomAttachmentType.CHAT_USERUPGRADE
    }

    override fun toJson(send: Boolean): String {
        // Builds a new Gson on each call and ignores send, so both directions give the same JSON.
        return Gson().toJson(this)
    }
}
