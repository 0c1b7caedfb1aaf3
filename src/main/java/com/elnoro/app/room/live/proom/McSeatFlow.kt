/*
 * Exposes the host seat of each seat-sync snapshot as its own flow, delegating the mapping to
 * McSeatCollector.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class McSeatFlow(private val source: Flow<ProomSeatSyncWrapper>) : Flow<McProomSeat> {
    override suspend fun collect(collector: FlowCollector<McProomSeat>) = source.collect(McSeatCollector(collector))
}
