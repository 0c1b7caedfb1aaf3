/*
 * Forwards each emitted RoomFly to the audience view's fly fragment; it is dropped when the view
 * or fragment is null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.chat.room.fly.RoomFly
import kotlinx.coroutines.flow.FlowCollector

class FlyCollector(private val fragment: AgoraAudienceFragment) : FlowCollector<RoomFly> {
    override suspend fun emit(value: RoomFly) {
        fragment.audienceView()?.roomFlyFragment?.postFly(value)
    }
}
