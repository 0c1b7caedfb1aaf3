/*
 * Nullable audio profile and scenario integers, kept intact by @Keep.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
class RoomAudio(
    val audio_profile: Int?,
    val audio_scenario: Int?
)
