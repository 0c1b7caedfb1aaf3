/*
 * Video width, height, frame rate and rate of a link member; all nullable.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class LinkMemberVideo(
    val width: Int?,
    val height: Int?,
    val fps: Int?,
    val rate: Int?
)
