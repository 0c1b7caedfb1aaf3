/*
 * Channel name of a link room; unlike the member fields, it is non-null.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkRoomStream(
    val channel_name: String,
)
