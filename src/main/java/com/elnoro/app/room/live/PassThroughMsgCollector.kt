/*
 * Wraps a SyncValue collector and forwards to it, suspending until the downstream emit returns.
 */
package com.elnoro.app.room.live

import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.flow.FlowCollector

class PassThroughMsgCollector(private val collector: FlowCollector<SyncValue>) : FlowCollector<SyncValue> {
    override suspend fun emit(value: SyncValue) {
        // Every value passes through unchanged.
        collector.emit(value)
    }
}
