/*
 * Holds the entering user's level, uid, nickname and an optional mount; mount is the only mutable
 * field and is null when absent.
 */
package com.elnoro.chat.Room.enter

import androidx.annotation.Keep

import com.bralefen.lashou.model.list.MountBean
import com.elnoro.app.userlevel.UserLevel

@Keep
data class EnterUser(
    val userLevel: UserLevel,
    val uid: String,
    val nickname: String,
    var mount: MountBean? = null
)
