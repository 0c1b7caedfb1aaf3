/*
 * Holds the stream's app_id, channel_name and rtcToken strings, whose names @Keep keeps from being
 * renamed.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryLinkRoomInfoStream(
    val app_id: String,
    val channel_name: String,
    val rtcToken: String
)
