package com.elnoro.app.room.live.pc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The computer-pushed room's page: the cover it shows. */
class PcBgViewModel : ViewModel() {
    val coverLiveData = MutableLiveData<String>()
}
