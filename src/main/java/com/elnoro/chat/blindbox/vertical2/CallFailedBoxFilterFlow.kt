/*
 * Wraps a call-failure flow so that each collection sees only the "BlindBox"-tagged failures. It
 * does this by wrapping every collector in CallFailedBoxFilterCollector.
 */
package com.elnoro.chat.blindbox.vertical2

import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallFailedBoxFilterFlow(private val source: Flow<CallFailed>) : Flow<CallFailed>{
    override suspend fun collect(collector: FlowCollector<CallFailed>) {
        source.collect(CallFailedBoxFilterCollector(collector))
    }
}
