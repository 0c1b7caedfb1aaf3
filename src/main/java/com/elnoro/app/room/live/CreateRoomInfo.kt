package com.elnoro.app.room.live

/**
 * A created room as the host's screen starts it: type is the LiveType's ordinal (2: pushed from
 * a computer, no camera or microphone here).
 */
data class CreateRoomInfo(val type: Int, val pushUrl: String?, val roomInfo: RoomInfo)
