package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.live.proom.McProomSeat
import com.elnoro.app.room.live.proom.SealedProomSeat

/**
 * One synced state of a voice room's seats: the host's seat and the guests' seats in order.
 */
data class ProomSeatSyncWrapper(val mcSeat: McProomSeat, val seats: List<SealedProomSeat>)
