/*
 * Passes each emitted audio-mute flag, true or false, straight to rtcController.setAudioMuted.
 */
package com.elnoro.chat.callcommon

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@InternalCoroutinesApi
class CallViewModelMuteCollector(private val viewModel: CallViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.rtcController.setAudioMuted(value)
    }
}
