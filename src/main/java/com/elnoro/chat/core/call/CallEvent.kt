/*
 * Shared stream of call failures with no replay; past ten buffered events the oldest are dropped,
 * so emitters never suspend.
 */
package com.elnoro.chat.core.call

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object CallEvent {
    val cFailed: MutableSharedFlow<CallFailed> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
