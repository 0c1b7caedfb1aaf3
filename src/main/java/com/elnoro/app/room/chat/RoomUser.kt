package com.elnoro.app.room.chat

import com.elnoro.app.userlevel.UserLevel

/** The speaker of a room chat row. */
data class RoomUser(
    val uid: String,
    val nickName: String,
    val avatar: String? = null,
    val level: UserLevel = UserLevel(),
)
