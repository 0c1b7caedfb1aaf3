/*
 * Shared channel for live broadcast pushes: senders emit on the mutable flow and readers collect
 * the read-only view.
 */
package com.elnoro.app.room.live

import com.bralefen.bean.LiveBroadcastPush
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App 推送状态管理器：以 SharedFlow 广播 [LiveBroadcastPush]。
 * 缓冲 100 条，溢出时丢弃最旧的推送。
 */
object AppPushStateManager {

    /**
     * There is no replay, so only collectors that are already subscribed see a push.
     */
    val mutablePushFlow = MutableSharedFlow<LiveBroadcastPush>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val pushFlow: Flow<LiveBroadcastPush> = mutablePushFlow
}
