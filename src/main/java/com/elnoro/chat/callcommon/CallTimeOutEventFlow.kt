/*
 * Turns a stream of possibly-null timeout entities into call events, collecting the upstream only
 * when this flow itself is collected.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream [CallTimeOutEntity] to a [CallEvent.CallTimeOut] event.
 */
class CallTimeOutEventFlow(
    private val upstream: Flow<@JvmSuppressWildcards CallTimeOutEntity?>
) : Flow<CallEvent.CallTimeOut> {
    override suspend fun collect(collector: FlowCollector<CallEvent.CallTimeOut>) {
        // The item is never read, so a null item still yields one timeout event.
        upstream.collect { it ->
            collector.emit(CallEvent.CallTimeOut)
        }
    }
}
