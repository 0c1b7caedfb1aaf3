/*
 * Marks each SendGiftChat with whether the current audience bean is a proom, then adds it to the
 * audience view's chat.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class GiftCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomChat.SendGiftChat> {
    override suspend fun emit(value: RoomChat.SendGiftChat) {
        // A null audienceBean or a null isProom both yield false.
        value.isProom = fragment.viewModel.audienceBean?.isProom == true
        fragment.audienceView()?.addChat(value)
    }
}
