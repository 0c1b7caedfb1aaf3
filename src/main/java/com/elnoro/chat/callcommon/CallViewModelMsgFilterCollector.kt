/*
 * Passes a call message on to the wrapped collector only when it belongs to the view model's
 * current call message.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@InternalCoroutinesApi
class CallViewModelMsgFilterCollector(
    private val collector: FlowCollector<CallMsgEntity>,
    private val viewModel: CallViewModel
) : FlowCollector<CallMsgEntity> {
    override suspend fun emit(value: CallMsgEntity) {
        // Everything passes while callMsg or its call_id is null. With a current id X, a message
        // with id X passes and one with id Y is dropped. The id is read for each message, so a
        // change to callMsg applies from the next message on.
        if (viewModel.callMsg?.call_id == null || value.call_id == viewModel.callMsg?.call_id) {
            collector.emit(value)
        }
    }
}
