/*
 * Handles room praise events: it triggers the praise view with the count only for praise from
 * other users, and adds the event to chat when it has text.
 */
package com.elnoro.app.room.live

import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class RoomPraiseCollector(private val fragment: LiveMainFragment): FlowCollector<RoomChat.RoomPraiseChat> {
    override suspend fun emit(value: RoomChat.RoomPraiseChat) {
        if (value.user.uid != UserUtilsLite.getUserId()) {
            fragment.praiseFragment?.triggerRoomPraise(value.times)
        }
        // Praise with null or empty text never reaches the chat list.
        if (!value.text.isNullOrEmpty()) {
            fragment.chatFragment?.appendChat(value)
        }
    }
}
