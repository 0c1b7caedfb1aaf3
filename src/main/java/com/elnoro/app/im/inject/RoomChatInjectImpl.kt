/*
 * Converts chat room messages into RoomChat entries for the room chat list, keeping their input
 * order.
 */
package com.elnoro.app.im.inject

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatInterface
import com.netease.biz_live.yunxin.live.roomflow.getRoomUser
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment

class RoomChatInjectImpl : RoomChatInterface {
    override fun loadData(list: List<ChatRoomMessage>): List<RoomChat> {
        val chatList = mutableListOf<RoomChat>()
        list.forEach {
            val attachment = it.attachment
            // Only TextWithRoleAttachment messages can yield a user, and null results are dropped,
            // so the output may be shorter than the input; a null isMystery counts as false.
            val roomUser = (attachment as? TextWithRoleAttachment)?.getRoomUser(
                false,
                attachment.isMystery ?: false
            )
            if (roomUser != null) {
                chatList.add(roomUser)
            }
        }
        return chatList
    }
}
