/*
 * Sealed set of room fly messages; its only variant is text paired with its user.
 */
package com.elnoro.app.room.fly

import androidx.annotation.Keep

sealed class RoomFly {

    @Keep
    data class TextFly(val user: FlyUser, val text: String) : RoomFly()
}
