package com.elnoro.chat.voicecall

import kotlinx.coroutines.flow.FlowCollector

class MicStateCollector(private val fragment: VoiceMatchingCallFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // True means muted, so it shows the closed-mic icon and label.
        fragment.binding?.ivMic?.setImageResource(if (value) R.mipmap.icon_mic_close else R.mipmap.icon_mic_open)
        fragment.binding?.tvMic?.text = if (value) "麦克风已关" else "麦克风已开"
    }
}
