/*
 * Shows each emitted RoomWorld through the audience view's world fragment, skipping it when either
 * is null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.chat.Room.enter.RoomWorld
import kotlinx.coroutines.flow.FlowCollector

class RoomWorldCollector(private val fragment: AgoraAudienceFragment) : FlowCollector<RoomWorld> {
    override suspend fun emit(value: RoomWorld) {
        fragment.audienceView()?.roomWorldFragment?.showWorld(value)
    }
}
