/*
 * Forwards each headline chat message from the flow to the fragment's chat list, and skips it
 * while no chat fragment exists.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class HeadlinesMsgCollector(private val fragment: LiveMainFragment): FlowCollector<RoomChat.HeadlinesMsg> {
    override suspend fun emit(value: RoomChat.HeadlinesMsg) {
        fragment.chatFragment?.appendChat(value)
    }
}
