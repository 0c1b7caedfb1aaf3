/*
 * Exposes a flow of CallInfo as a flow of CallState. Collecting it collects the source flow, and
 * CallStateMapCollector re-emits only each item's state downstream.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.callcommon.CallInfo
import com.elnoro.chat.callcommon.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallStateFlow(private val flow: Flow<CallInfo>) :
    Flow<CallState> {
    override suspend fun collect(collector: FlowCollector<CallState>) {
        flow.collect(CallStateMapCollector(collector))
    }
}
