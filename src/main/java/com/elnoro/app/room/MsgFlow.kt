package com.elnoro.app.room

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Flows of what the IM tells about the rooms.
 */
object MsgFlow {

    /**
     * The connection state changes of the chat room whose id [roomId] gives at the time of each
     * change.
     */
    fun getRoomStatusFlow(roomId: () -> String): Flow<ChatRoomStatusChangeData> = callbackFlow {
        val observer = Observer<ChatRoomStatusChangeData> {
            if (it.roomId == roomId()) trySend(it)
        }
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeOnlineStatus(observer, true)
        awaitClose {
            NIMClient.getService(ChatRoomServiceObserver::class.java).observeOnlineStatus(observer, false)
        }
    }
}
