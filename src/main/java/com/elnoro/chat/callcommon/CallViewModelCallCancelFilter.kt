/*
 * Wraps a flow of call-cancel events so that each collection forwards only the events the view
 * model matches to its own call.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallCancelFilter(
    val upstream: Flow<CallCancelEntity>,
    val model: CallViewModel,
) : Flow<CallCancelEntity> {
    override suspend fun collect(collector: FlowCollector<CallCancelEntity>) {
        // A new collector is built for each collection and bound to that caller's collector.
        upstream.collect(CallViewModelCallCancelFilterCollector(collector, model))
    }
}
