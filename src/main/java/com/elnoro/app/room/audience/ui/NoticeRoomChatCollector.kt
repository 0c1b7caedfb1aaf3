/*
 * Shows notice chats on the page view at the fragment's current position, taking the text and freq
 * from each value cast to SendNoticeChat.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.LivingLog
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class NoticeRoomChatCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomChat> {
    override suspend fun emit(value: RoomChat) {
        with(fragment) {
            val childView = layoutManager.findViewByPosition(position)
            try {
                if (childView is AgoraAudienceView) {
                    // Any other RoomChat subtype makes the cast throw ClassCastException, which
                    // the catch below logs. A null text is shown as an empty string.
                    childView.showNotice((value as RoomChat.SendNoticeChat).text ?: "", (value as RoomChat.SendNoticeChat).freq)
                }
            } catch (e: Exception) {
                // Exceptions from showNotice are caught here as well, so none propagate out of
                // emit.
                LivingLog.d("AgoraAudienceFragment", "e: $e")
            }
        }
    }
}
