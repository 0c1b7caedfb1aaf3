/*
 * Logs each RoomChat, then appends it to the audience view's chat, doing nothing if that view is
 * null.
 */
package com.elnoro.app.room.audience.ui

import com.engine.logfile.LogManagerLite
import com.bralefen.LivingLog
import com.elnoro.app.room.chat.RoomChat
import kotlinx.coroutines.flow.FlowCollector

class RoomChatCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomChat> {
    override suspend fun emit(value: RoomChat) {
        // The try covers both logging and addChat, so an exception from either is logged instead
        // of propagating out of emit.
        try {
            LogManagerLite.getInstance().log("AgoraAudienceFragment", "collectRoomChat ----- $value")
            with(fragment) {
                audienceView()?.addChat(value)


            }
        } catch (e: Exception) {
            LivingLog.d("AgoraAudienceFragment", "e: $e")
        }


    }
}
