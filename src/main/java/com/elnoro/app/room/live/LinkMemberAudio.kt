/*
 * Audio profile and scenario of a link member; either may be null.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkMemberAudio(
    val audio_profile: Int?,
    val audio_scenario: Int?
)
