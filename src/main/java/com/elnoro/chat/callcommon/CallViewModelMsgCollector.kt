/*
 * Forwards every received call message unchanged to the view model's onCallMsg handler, with no
 * filtering of its own.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
class CallViewModelMsgCollector(private val viewModel: CallViewModel) :
    FlowCollector<CallMsgEntity> {
    override suspend fun emit(value: CallMsgEntity) {
        viewModel.onCallMsg(value)
    }
}
