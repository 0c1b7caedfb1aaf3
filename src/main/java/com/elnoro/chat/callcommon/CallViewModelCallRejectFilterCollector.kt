/*
 * Passes on a reject event only when the view model matches its call id and the rejecting member's
 * uid.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallRejectEntity
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallRejectFilterCollector(
    val downstream: FlowCollector<CallRejectEntity>,
    val model: CallViewModel,
) : FlowCollector<CallRejectEntity> {
    override suspend fun emit(value: CallRejectEntity) {
        // A missing reject_from yields a null uid, which is handed to matchesCall unchanged.
        if (model.matchesCall(value.call_id, value.reject_from?.uid)) {
            downstream.emit(value)
        }
    }
}
