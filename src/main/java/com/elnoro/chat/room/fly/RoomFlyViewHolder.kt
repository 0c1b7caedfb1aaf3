/*
 * Sealed base holding a fly's root view; subclasses fill it in bind.
 */
package com.elnoro.chat.room.fly

import android.view.View

sealed class RoomFlyViewHolder(
    val view: View,
) {

    abstract fun bind(roomFly: RoomFly)

}
