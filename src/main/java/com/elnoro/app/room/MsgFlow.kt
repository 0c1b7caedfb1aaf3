package com.elnoro.app.room

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.elnoro.app.sync.SyncValue
import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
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

    /**
     * The sync values under [key] that the room's messages carry (a sync message tells the new
     * versions as the sync's answers do).
     */
    fun observe(key: String): Flow<SyncValue> = callbackFlow {
        val observer = Observer<List<ChatRoomMessage>> { messages ->
            messages.forEach { msg ->
                (msg.attachment as? MultiSyncDataAttachment)?.multiSyncData?.values?.get(key)?.let { trySend(it) }
            }
        }
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(observer, true)
        awaitClose {
            NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(observer, false)
        }
    }
}
