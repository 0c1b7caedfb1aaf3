/*
 * Immutable row model for a play-list entry, with its selection and playing flags.
 */
package com.elnoro.app.room.audience.music.playlist

import androidx.annotation.Keep

@Keep
data class PlayListItem(
    val id: String,
    val name: String,
    val path: String,
    val author: String,
    val selected: Boolean,
    val playing: Boolean
)
