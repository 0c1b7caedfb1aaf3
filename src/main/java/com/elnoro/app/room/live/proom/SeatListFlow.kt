/*
 * Cold flow of regular seat lists, made by routing each seat-sync snapshot through
 * SeatListCollector.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeatListFlow(private val source: Flow<ProomSeatSyncWrapper>) : Flow<List<SealedProomSeat>> {
    override suspend fun collect(collector: FlowCollector<List<SealedProomSeat>>) = source.collect(SeatListCollector(collector))
}
