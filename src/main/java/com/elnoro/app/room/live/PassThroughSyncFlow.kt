/*
 * Re-exposes a SyncValue flow unchanged; each collect subscribes to source anew through a
 * PassThroughSyncCollector, so behaviour follows source.
 */
package com.elnoro.app.room.live

import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PassThroughSyncFlow(private val source: Flow<SyncValue>) : Flow<SyncValue> {
    override suspend fun collect(collector: FlowCollector<SyncValue>) {
        source.collect(PassThroughSyncCollector(collector))
    }
}
