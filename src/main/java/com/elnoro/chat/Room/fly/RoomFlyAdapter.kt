package com.elnoro.chat.room.fly

import androidx.core.util.Pools

internal class RoomFlyAdapter(
    private val listener: Listener?
) {
    interface Listener : TextFlyViewHolder.Listener

    /**
     * Keeps at most two released holders for reuse, with synchronized access.
     */
    private val viewHolderPool: Pools.Pool<TextFlyViewHolder> = Pools.SynchronizedPool(2)
}
