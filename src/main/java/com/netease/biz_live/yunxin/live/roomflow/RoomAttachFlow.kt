package com.netease.biz_live.yunxin.live.roomflow

import android.annotation.SuppressLint
import com.netease.biz_live.yunxin.live.anchor.viewmodel.VersionedPkScores
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.chatroom.BaseCustomAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Maps each chat room message to its attachment and keeps only attachments of type [R].
 */
inline fun <reified R : BaseCustomAttachment> Flow<ChatRoomMessage>.mapAttach(): Flow<R> {
    // Every message is read here, and one without a custom attachment maps to null. The next step
    // removes it.
    val attachFlow = map { it.attachment }

    // filterIsInstance drops null attachments and attachments of any other type, so downstream
    // code only ever receives R.
    return attachFlow.filterIsInstance<R>()
}

@SuppressLint("UsingALog")
inline fun Flow<ChatRoomMessage>.roomPkScore(): Flow<VersionedPkScores> =
    mapAttach<BaseCustomAttachment>().mapNotNull {
        null
    }
