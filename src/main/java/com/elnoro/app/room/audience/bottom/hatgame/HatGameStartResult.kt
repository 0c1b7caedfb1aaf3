/*
 * Holds the returned game_id; @Keep stops shrinking from renaming the field Gson fills by name.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import androidx.annotation.Keep

@Keep
data class HatGameStartResult(
    val game_id: String,
)
