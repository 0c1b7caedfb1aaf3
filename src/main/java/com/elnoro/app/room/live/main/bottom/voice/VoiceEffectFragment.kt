package com.elnoro.app.room.live.main.bottom.voice

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The host's sound panel; its ear-monitor switch works only with a headset plugged in. */
class VoiceEffectFragment : Fragment() {
    val viewModel: VoiceEffectViewModel by activityViewModels()
}
