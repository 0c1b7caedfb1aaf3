/*
 * Passes each RoomWorld value to the world child of the fragment's audience view, doing nothing
 * when either is null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.chat.Room.enter.RoomWorld
import kotlinx.coroutines.flow.FlowCollector

class RankWorldCollector(val fragment: AgoraAudienceFragment) : FlowCollector<RoomWorld> {
    override suspend fun emit(value: RoomWorld) {
        with(fragment) {
            audienceView()?.roomWorldFragment?.showWorld(value)


        }
    }
}
