/*
 * Contract for turning a list of chat room messages into RoomChat items.
 */
package com.elnoro.app.room.chat

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

interface RoomChatInterface {

    fun loadData(data: List<ChatRoomMessage>): List<RoomChat>

}
