/*
 * Forwards each call message a flow emits to the fragment's showCallMessage, always passing true
 * as the second argument.
 */
package com.elnoro.chat.videocall

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.flow.FlowCollector

class CallMsgCollector(private val fragment: VideoMatchingCallFragment) : FlowCollector<CallMsgEntity> {
    override suspend fun emit(value: CallMsgEntity) {
        fragment.showCallMessage(value, true)
    }

}
