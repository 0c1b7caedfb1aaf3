/*
 * Extra team PK settings: a required duration, with an optional background URL and entry effect.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PTeamPkExtends(
    val bg_url: String?,
    val duration: Int,
    val entry_effect: EntryEffect?,
)
