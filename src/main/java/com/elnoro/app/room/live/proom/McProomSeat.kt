package com.elnoro.app.room.live.proom

/**
 * The host's seat of a voice room: the seat as synced, or null while nobody holds it.
 */
data class McProomSeat(val sealedSeat: SealedProomSeat?)
