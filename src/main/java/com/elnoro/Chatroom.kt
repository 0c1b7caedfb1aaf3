/*
 * Kept data holder for a room id, defaulting to an empty string.
 */
package com.elnoro

import androidx.annotation.Keep

@Keep
class Chatroom {
    var roomid: String? = ""
    override fun toString(): String {
        return "Chatroom(roomid=$roomid)"
    }


}
