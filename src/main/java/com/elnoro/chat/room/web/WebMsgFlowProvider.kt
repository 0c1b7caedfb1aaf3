package com.elnoro.chat.room.web

import kotlinx.coroutines.flow.Flow

/**
 * 消息流源头提供者，由 fragment 或者 activity 实现
 */
interface WebMsgFlowProvider {
    /**
     * Collected only while the fragment's view is resumed.
     */
    val messageFlow: Flow<WebMsg>
}
