/*
 * Flow wrapper that collects the source anew for each collector and routes items through
 * CallViewModelMsgFilterCollector. Downstream only sees messages for the view model's current
 * call.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@InternalCoroutinesApi
class CallViewModelMsgFilter(
    private val source: Flow<CallMsgEntity>,
    private val viewModel: CallViewModel
) : Flow<CallMsgEntity> {
    override suspend fun collect(collector: FlowCollector<CallMsgEntity>) {
        source.collect(CallViewModelMsgFilterCollector(collector, viewModel))
    }
}
