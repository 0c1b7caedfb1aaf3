package com.elnoro.app.room.live.main.bottom.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether a headset is plugged in, and whether the host hears their own voice through it. */
class VoiceEffectViewModel : ViewModel() {
    val headsetPlugged = MutableLiveData<Boolean>()
    val earMonitorEnabled = MutableLiveData<Boolean>()
}
