/*
 * A cold flow that filters cancellations down to one call: each collect subscribes to the source
 * through a CallIdFilterCollector bound to the message.
 */
package com.elnoro.app.sanckbar

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallIdFilterFlow(private val source: Flow<CallCancelEntity>, private val callMsg: CallMsgEntity) : Flow<CallCancelEntity> {
    override suspend fun collect(collector: FlowCollector<CallCancelEntity>) {
        source.collect(CallIdFilterCollector(collector, callMsg))
    }
}
