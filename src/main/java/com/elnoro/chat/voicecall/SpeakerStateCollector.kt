/*
 * Mirrors each speaker state onto the loudspeaker button; only true shows the enabled icon and
 * "speaker on" text, while false and null show the off state.
 */
package com.elnoro.chat.voicecall

import kotlinx.coroutines.flow.FlowCollector

class SpeakerStateCollector(private val fragment: VoiceMatchingCallFragment) :
    FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        fragment.binding?.loudspeakerBtn?.setImageResource(if (value == true) R.drawable.vc_speaker_enabled else R.drawable.vc_speaker_disabled)
        fragment.binding?.loudspeakerText?.text = if (value == true) "扬声器已开" else "扬声器已关"
    }
}
