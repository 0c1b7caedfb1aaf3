/*
 * Wraps a collector and passes on only the cancellations that belong to one call message.
 */
package com.elnoro.app.sanckbar

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CallIdFilterCollector(private val collector: FlowCollector<CallCancelEntity>, private val callMsg: CallMsgEntity) : FlowCollector<CallCancelEntity> {
    override suspend fun emit(value: CallCancelEntity) {
        // A null call_id is always dropped, even if the message's id is also null.
        if (value.call_id != null && value.call_id == callMsg.getCall_id()) {
            collector.emit(value)
        }
    }
}
