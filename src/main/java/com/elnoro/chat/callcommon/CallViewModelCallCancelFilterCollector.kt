/*
 * Checks each cancel event against the view model, then passes it downstream or silently drops it.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelCallCancelFilterCollector(
    val downstream: FlowCollector<CallCancelEntity>,
    val model: CallViewModel,
) : FlowCollector<CallCancelEntity> {
    override suspend fun emit(value: CallCancelEntity) {
        // If cancel_from is absent, the uid is null; matchesCall decides how that case is treated.
        if (model.matchesCall(value.call_id, value.cancel_from?.uid)) {
            downstream.emit(value)
        }
    }
}
