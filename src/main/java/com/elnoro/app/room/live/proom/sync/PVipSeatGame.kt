/*
 * Data class for a VIP seat entry in the room's p_game game list.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PVipSeatGame (
    override val name: String,
    override val key: String,
    override val id: String,
    override val started_at: String,
) :GameItem()
