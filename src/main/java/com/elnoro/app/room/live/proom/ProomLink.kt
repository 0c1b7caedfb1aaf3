package com.elnoro.app.room.live.proom

/**
 * One member on a voice room's seats: their uid, whether their microphone is open, their stream.
 */
data class ProomLink(val uid: Int, val mic: Boolean, val sn: String?)
