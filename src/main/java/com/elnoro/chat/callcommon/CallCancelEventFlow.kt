package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream [CallCancelEntity] to a [CallEvent.CallCancel] event with an empty name.
 */
class CallCancelEventFlow(
    private val upstream: Flow<@JvmSuppressWildcards CallCancelEntity?>
) : Flow<CallEvent.CallCancel> {
    override suspend fun collect(collector: FlowCollector<CallEvent.CallCancel>) {
        // The entity is never read, so null items also emit and the name is always empty.
        upstream.collect { it ->
            collector.emit(CallEvent.CallCancel(""))
        }
    }
}
