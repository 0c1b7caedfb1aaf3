/*
 * Holds a prid plus optional heart entries, defaulting to empty values.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class ProomBeckoning(
    val prid: String = "",
    val heart_value: List<ProomBeckoningHeart>? = arrayListOf(),
)
