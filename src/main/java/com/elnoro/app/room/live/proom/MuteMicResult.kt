package com.elnoro.app.room.live.proom

/**
 * A seat's microphone after a mute or unmute: the member's uid and whether it is open.
 */
data class MuteMicResult(val uid: String, val mic: Boolean)
