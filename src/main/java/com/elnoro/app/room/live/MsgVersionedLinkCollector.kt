/*
 * Adapts a VersionedLink collector to accept SyncValue, converting each value with toVersionedLink
 * and skipping values that convert to null.
 */
package com.elnoro.app.room.live

import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.flow.FlowCollector

class MsgVersionedLinkCollector(private val collector: FlowCollector<VersionedLink>) : FlowCollector<SyncValue> {
    override suspend fun emit(value: SyncValue) {
        toVersionedLink(value)?.let { collector.emit(it) }
    }
    
}
