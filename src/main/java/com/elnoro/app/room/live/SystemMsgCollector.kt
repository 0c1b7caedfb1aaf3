/*
 * Appends each system message to the chat list if the chat fragment currently exists.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class SystemMsgCollector(private val fragment: LiveMainFragment): FlowCollector<RoomChat.SystemMsg> {
    override suspend fun emit(value: RoomChat.SystemMsg) {
        fragment.chatFragment?.appendChat(value)
    }
}
