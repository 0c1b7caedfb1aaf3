/*
 * Finds the current user's seat in each seat-sync snapshot and emits null when the user holds
 * none.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.flow.FlowCollector

class MySeatCollector(
    private val collector: FlowCollector<SealedProomSeat.ProomSeat?>,
    private val model: PRoomViewModel
) : FlowCollector<ProomSeatSyncWrapper> {
    /**
     * Seats of other SealedProomSeat variants are skipped, and if two seats share the user's uid,
     * the first in list order wins.
     */
    override suspend fun emit(value: ProomSeatSyncWrapper) {
        val wrapper = value
        // The id is read on each emission, so a changed id applies from the next snapshot.
        val myId = model.myId
        // Prefer the host seat if it is ours, otherwise search the regular seats
        collector.emit(
                wrapper.mcSeat.sealedSeat?.let { it as? SealedProomSeat.ProomSeat }
                        ?.takeIf { it.uid == myId }
                        ?: wrapper.seats.asSequence()
                                .filterIsInstance<SealedProomSeat.ProomSeat>()
                                .firstOrNull { it.uid == myId }
        )
    }
}
