/*
 * Adapts a downstream collector so that each CallInfo it receives is reduced to its state field
 * and passed on.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.callcommon.CallInfo
import kotlinx.coroutines.flow.FlowCollector

class CallStateMapCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<CallInfo> {
    override suspend fun emit(value: CallInfo) {
        // Type erasure means the cast to T is not checked at runtime; CallStateFlow uses this with
        // T as CallState.
        collector.emit(value.state as T)
    }
}
