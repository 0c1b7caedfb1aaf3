/*
 * Holds process-wide hooks for the chat module: an interface implementation, an intimacy helper
 * and a shared flow of updates.
 */
package com.elnoro.uichat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object UiChatApp {
    /**
     * Must be assigned before first use, because reading a lateinit property earlier throws.
     */
    lateinit var uiChatImpl: UiChatInterface
    var intimacyImpl: IntimacyHelper = IntimacyImpl

    /**
     * 亲密度更新：uid -> 亲密度，IntimacyManager 并入 intimacyMap
     */
    val messageCountFlow = MutableSharedFlow<Map<String, Int>?>(
        0,
        1000,
        BufferOverflow.SUSPEND
    )
}
