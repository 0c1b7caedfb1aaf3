/*
 * Wraps a seat-sync flow so each collection gets a MySeatCollector bound to the given view model,
 * yielding the user's seat or null.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MySeatFlow(
    private val source: Flow<ProomSeatSyncWrapper>,
    private val model: PRoomViewModel
) : Flow<SealedProomSeat.ProomSeat?> {
    override suspend fun collect(collector: FlowCollector<SealedProomSeat.ProomSeat?>) =
            source.collect(MySeatCollector(collector, model))
}
