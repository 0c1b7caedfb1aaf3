/*
 * Kept data model for a room user's uid, nickname and avatar, all nullable and defaulting to empty
 * strings.
 */
package com.elnoro.app.room.chat

import androidx.annotation.Keep

@Keep
data class RoomUserName(
		val uid: String? = "",
		val nickname: String? = "",
		val avatar: String? = ""
)
