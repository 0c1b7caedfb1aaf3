package com.elnoro.app.room.live.proom

/**
 * Whether this user is on a seat, their microphone is open, and the stream they push.
 */
data class MyMicStatus(val onSeat: Boolean, val mic: Boolean, val sn: String?) {
    companion object {
        val empty = MyMicStatus(false, false, null)
    }
}
