/*
 * Global hub for text-with-role attachments: emitters write to mutableAitFlow, and aitFlow exposes
 * the same flow typed as read-only.
 */
package com.elnoro.app.room.live

import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 状态管理器 SharedFlow 实现
 */
object LiveAitStateManager {

    val mutableAitFlow = MutableSharedFlow<TextWithRoleAttachment>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The cast only narrows the type; it is the same instance.
     */
    val aitFlow=mutableAitFlow as Flow<TextWithRoleAttachment>
}
