/*
 * Groups a link room's id with its settings payload and stream details, and is exempt from
 * shrinking.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryLinkRoomInfo(
    val id: String,
    val payload: ProomEntryLinRoomInfoSettingPayload,
    val stream: ProomEntryLinkRoomInfoStream
)
