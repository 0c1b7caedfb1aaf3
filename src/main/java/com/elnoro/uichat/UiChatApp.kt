package com.elnoro.uichat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object UiChatApp {
    /**
     * Must be assigned before first use, or reading it throws.
     */
    lateinit var uiChatImpl: UiChatInterface
    var intimacyImpl: IntimacyHelper = IntimacyImpl

    /**
     * 消息数量更新
     */
    val messageCountFlow = MutableSharedFlow<Map<String, Int>?>(
        0,
        1000,
        BufferOverflow.SUSPEND
    )
}
