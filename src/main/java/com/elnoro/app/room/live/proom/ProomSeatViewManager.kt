package com.elnoro.app.room.live.proom

/** A voice room's seat view; a tap on the seat tells [listener]. */
class ProomSeatViewManager(val listener: Listener) {
    interface Listener {
        fun onSeatClick()
    }
}
