/*
 * Carries only the public room's prid string, kept intact under code shrinking.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryLinRoomInfoSettingPayloadPublicRoomInfo(
    val prid: String
)
