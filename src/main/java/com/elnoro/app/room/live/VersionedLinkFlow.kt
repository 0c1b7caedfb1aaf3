/*
 * Wraps a SyncValue flow as a VersionedLink flow; each collect subscribes to source through a
 * fresh VersionedLinkCollector.
 */
package com.elnoro.app.room.live

import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionedLinkFlow(private val source: Flow<SyncValue>) : Flow<VersionedLink> {
    override suspend fun collect(collector: FlowCollector<VersionedLink>) {
        source.collect(VersionedLinkCollector(collector))
    }
}
