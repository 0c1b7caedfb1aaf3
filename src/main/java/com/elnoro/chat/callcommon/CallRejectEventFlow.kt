package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallRejectEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream [CallRejectEntity] to a [CallEvent.CallReject] event carrying the
 * rejecting user's nickname, or an empty string when it is missing.
 */
class CallRejectEventFlow(
    private val upstream: Flow<@JvmSuppressWildcards CallRejectEntity>
) : Flow<CallEvent.CallReject> {
    override suspend fun collect(collector: FlowCollector<CallEvent.CallReject>) {
        // A missing reject_from or nickname gives an empty name, so every upstream item emits one
        // event.
        upstream.collect { it ->
            collector.emit(CallEvent.CallReject(it.reject_from?.nickname ?: ""))
        }
    }
}
