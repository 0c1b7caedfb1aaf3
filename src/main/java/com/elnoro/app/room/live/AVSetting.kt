/*
 * Gives one user's audio mute state; both fields may be null.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class AVSetting(val uid: String?, val audio_mute: Boolean?)
