/*
 * Nullable video width, height, rate and fps, kept by @Keep.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
class RoomVideo(
    val width: Int?,
    val height: Int?,
    val rate: Int?,
    val fps: Int?
)
