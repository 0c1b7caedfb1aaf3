/*
 * A closed set of room-entry events, each carrying the entering user and a text, so a when over
 * RoomEnter can cover all three cases without else.
 */
package com.elnoro.chat.Room.enter

import androidx.annotation.Keep

sealed class RoomEnter(open val user: EnterUser) {

    @Keep
    data class HighLevelEnter(
        override val user: EnterUser,
        val text: String,
    ) : RoomEnter(user)

    @Keep
    data class BigHighLevelEnter(
        override val user: EnterUser,
        val text: String,
    ) : RoomEnter(user)

    @Keep
    data class MountEnter(
        override val user: EnterUser,
        val text: String,
    ) : RoomEnter(user)
}
