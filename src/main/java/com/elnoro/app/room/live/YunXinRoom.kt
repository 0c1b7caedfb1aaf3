package com.elnoro.app.room.live

import androidx.annotation.Keep

/**
 * The room's IM part in the room creation answer: its chat room.
 */
@Keep
class YunXinRoom(val chatroom: ChatRoom?) {
    @Keep
    class ChatRoom(val roomid: String?)
}
