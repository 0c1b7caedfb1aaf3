/*
 * Sender details that a text fly carries: level, name, avatar, anchor flag, uid.
 */
package com.elnoro.chat.room.fly

import androidx.annotation.Keep
import com.elnoro.app.userlevel.UserLevel

@Keep data class FlyUser(

    val userLevel: UserLevel,
    val name: String,
    val avatar: String,
    val level_name: String,
    val isAnchor: Boolean,
    val uid: String


)
