/*
 * Wraps a settings payload; @Keep stops code shrinking from removing or renaming it.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryLinRoomInfoSetting(
    val payload: ProomEntryLinRoomInfoSettingPayload
)
