/*
 * Holds a sponsor's uid and nickname as a kept data class.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class Sponsor(
    val uid: String,
    val nickname: String
)
