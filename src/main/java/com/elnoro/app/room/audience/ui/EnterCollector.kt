/*
 * Forwards each RoomEnter value to the room-enter child of the fragment's audience view.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.chat.Room.enter.RoomEnter
import kotlinx.coroutines.flow.FlowCollector

class EnterCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomEnter> {
    override suspend fun emit(value: RoomEnter) {
        with(fragment) {
            // If audienceView() or its roomEnterFragment is null, the value is dropped without
            // error.
            audienceView()?.roomEnterFragment?.showEnter(value)


        }
    }
}
