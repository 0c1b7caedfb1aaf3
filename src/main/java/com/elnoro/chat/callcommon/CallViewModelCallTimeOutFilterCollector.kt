/*
 * Filters timeout events on the call id and on the uid of the member who timed out.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallTimeOutFilterCollector(
    val downstream: FlowCollector<CallTimeOutEntity>,
    val model: CallViewModel,
) : FlowCollector<CallTimeOutEntity> {
    override suspend fun emit(value: CallTimeOutEntity) {
        // A non-matching event is discarded, and emit returns without touching the downstream
        // collector.
        if (model.matchesCall(value.call_id, value.time_out_member?.uid)) {
            downstream.emit(value)
        }
    }
}
