/*
 * Converts each user-upgrade attachment into a RoomChat.UserUpgradeMsg with empty chat text and
 * emits it to the wrapped collector.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.bralefen.lashou.model.list.MountBean
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.roomChatText
import com.netease.yunxin.lib_live_room_service.chatroom.UserUpgradeAttachment
import kotlinx.coroutines.flow.FlowCollector

class UserUpgradeCollector constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other input type throws here, so the flow must be filtered first.
        value as UserUpgradeAttachment
        // A null user gives a spanName of false. The mount takes the attachment's resources and
        // updated_at, with its first two fields left empty.
        val chat = RoomChat.UserUpgradeMsg(
            content = roomChatText(""),
            spanName = value.user?.spanName ?: false,
            user = value.user,
            mount = MountBean("", "", value.resources, value.updated_at)
        )
        collector.emit(chat)
    }
}
