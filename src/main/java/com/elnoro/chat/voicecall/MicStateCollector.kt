/*
 * Mirrors each emitted Boolean onto the mic button: true pairs the enabled drawable with the "mic
 * off" label, and false pairs the reverse.
 */
package com.elnoro.chat.voicecall

import kotlinx.coroutines.flow.FlowCollector

class MicStateCollector(private val fragment: VoiceMatchingCallFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding?.micBtn?.setImageResource(if (value) R.drawable.vc_mic_enabled else R.drawable.vc_mic_disabled)
        fragment.binding?.micText?.text = if (value) "麦克风已关" else "麦克风已开"
    }
}
