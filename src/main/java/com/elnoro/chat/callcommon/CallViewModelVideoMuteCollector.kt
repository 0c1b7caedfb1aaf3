/*
 * Passes each non-null video-mute flag to rtcController.setVideoMuted; a null value is skipped and
 * leaves the video mute state as it was.
 */
package com.elnoro.chat.callcommon

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@FlowPreview
@InternalCoroutinesApi
class CallViewModelVideoMuteCollector(private val viewModel: CallViewModel) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.apply {
            viewModel.rtcController.setVideoMuted(this)
        }
    }
}
