/*
 * A process-wide stick-top change signal with no replay and one buffered slot, so late subscribers
 * miss earlier signals and tryEmit never suspends.
 */
package com.elnoro.uichat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object StickTopObserver {
    val events = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun emitUpdate() {
        events.tryEmit(Unit)
    }
}
