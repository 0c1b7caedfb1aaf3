/*
 * Routes room praise events to the audience view: a praise animation for other users' praises and
 * a chat line whenever text is present.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class PraiseChatCollector(private val fragment: AgoraAudienceFragment) : FlowCollector<RoomChat.RoomPraiseChat> {
    override suspend fun emit(value: RoomChat.RoomPraiseChat) {
        if (value.user.uid != UserUtilsLite.getUserId()) {
            fragment.audienceView()?.praiseFragment?.triggerRoomPraise(value.times)
        }
        // Checked separately from the uid test, so the user's own praise still adds its chat text.
        if (!value.text.isNullOrEmpty()) {
            fragment.audienceView()?.addChat(value)
        }
    }
}
