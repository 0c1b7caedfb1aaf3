/*
 * Nests the public room info inside a settings payload, which is also exempt from shrinking.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryLinRoomInfoSettingPayload(
    val publicRoomInfo: ProomEntryLinRoomInfoSettingPayloadPublicRoomInfo
)
