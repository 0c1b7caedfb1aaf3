/*
 * One threshold: a score at or above score earns hat.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PHatChampionExtendsRules(
    val score: Int,
    val hat: String
)
