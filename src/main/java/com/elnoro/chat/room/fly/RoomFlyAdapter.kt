package com.elnoro.chat.room.fly

import androidx.core.util.Pools
import java.util.IdentityHashMap

class RoomFlyAdapter(
    val listener: Listener?
) {
    interface Listener : TextFlyViewHolder.Listener

    /**
     * Keeps at most two released holders for reuse, with synchronized access.
     */
    val textFlyPool: Pools.Pool<TextFlyViewHolder> = Pools.SynchronizedPool(2)

    /** The text-fly rows flying now, by the fly they show. */
    private val flying = IdentityHashMap<RoomFly, TextFlyViewHolder>()

    /** Keeps the row of a text fly while it flies, to be reused once it has flown. */
    fun fly(roomFly: RoomFly, holder: RoomFlyViewHolder) {
        if (holder is TextFlyViewHolder) flying[roomFly] = holder
    }

    /** The fly has flown: its text row goes back to the pool (a full pool drops it). */
    fun recycle(roomFly: RoomFly) {
        flying.remove(roomFly)?.let { textFlyPool.release(it) }
    }
}
