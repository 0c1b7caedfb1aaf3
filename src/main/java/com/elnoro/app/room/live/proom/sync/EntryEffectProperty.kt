/*
 * Carries an optional effectWebm list of Effect entries, kept by @Keep.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep
import com.bralefen.lashou.model.list.Effect

@Keep
data class EntryEffectProperty(
    val effectWebm: List<Effect>?
)
