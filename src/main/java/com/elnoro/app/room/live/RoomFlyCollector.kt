/*
 * Passes each flying room effect to the fragment's fly overlay, and skips it when that overlay is
 * absent.
 */
package com.elnoro.app.room.live

import com.elnoro.chat.room.fly.RoomFly
import kotlinx.coroutines.flow.FlowCollector

class RoomFlyCollector(private val fragment: LiveMainFragment): FlowCollector<RoomFly> {
    override suspend fun emit(value: RoomFly) {
        fragment.flyFragment?.postFly(value)
    }
}
