/*
 * Forwards only the host seat from each seat-sync snapshot, one emission per snapshot.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.FlowCollector

class McSeatCollector(private val collector: FlowCollector<McProomSeat>) : FlowCollector<ProomSeatSyncWrapper> {
    override suspend fun emit(value: ProomSeatSyncWrapper) {
        collector.emit(value.mcSeat)
    }
}
