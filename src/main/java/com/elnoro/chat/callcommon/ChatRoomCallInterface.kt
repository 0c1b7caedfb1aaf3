/*
 * Declares how a call enters and leaves its chat room; a join suspends until the outcome is known.
 */
package com.elnoro.chat.callcommon

interface ChatRoomCallInterface {

    suspend fun joinChatRoom(roomId: String)

    fun leaveChatRoom()

}
