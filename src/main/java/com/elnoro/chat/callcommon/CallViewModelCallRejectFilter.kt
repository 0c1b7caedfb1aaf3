/*
 * Applies the same filtering used for cancel events to call-reject events, collecting the upstream
 * through the reject collector.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallRejectEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallRejectFilter(
    val upstream: Flow<CallRejectEntity>,
    val model: CallViewModel,
) : Flow<CallRejectEntity> {
    override suspend fun collect(collector: FlowCollector<CallRejectEntity>) {
        // Nothing is buffered: each upstream emission is checked and forwarded as it arrives.
        upstream.collect(CallViewModelCallRejectFilterCollector(collector, model))
    }
}
