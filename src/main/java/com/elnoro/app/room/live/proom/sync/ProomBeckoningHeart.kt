/*
 * One heart score per link id with its update time; all fields default, so absent JSON keys still
 * parse.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class ProomBeckoningHeart(
    val link_id: String = "",
    val score: Int = 0,
    val updated_at: Long = 0,
)
