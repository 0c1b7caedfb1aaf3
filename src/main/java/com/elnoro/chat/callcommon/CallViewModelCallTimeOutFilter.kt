/*
 * Wraps a flow of call-timeout events so that collectors see only the events the view model
 * matches to its call.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallTimeOutFilter(
    val upstream: Flow<CallTimeOutEntity>,
    val model: CallViewModel,
) : Flow<CallTimeOutEntity> {
    override suspend fun collect(collector: FlowCollector<CallTimeOutEntity>) {
        // Collection suspends for as long as the upstream runs; the filter adds no completion of
        // its own.
        upstream.collect(CallViewModelCallTimeOutFilterCollector(collector, model))
    }
}
