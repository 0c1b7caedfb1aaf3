/*
 * Wraps an optional EntryEffectProperty; @Keep preserves it through code shrinking.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class EntryEffect(
    val property: EntryEffectProperty?
)
