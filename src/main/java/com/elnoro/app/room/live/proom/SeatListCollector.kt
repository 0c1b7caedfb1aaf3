/*
 * Passes along only the regular seat list from each seat-sync snapshot, leaving out the host seat.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.FlowCollector

class SeatListCollector(
    private val collector: FlowCollector<List<SealedProomSeat>>
) : FlowCollector<ProomSeatSyncWrapper> {
    override suspend fun emit(value: ProomSeatSyncWrapper) {
        collector.emit(value.seats)
    }
}
