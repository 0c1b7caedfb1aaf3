package com.elnoro.app.room.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The room's chat input: whether its panel and the keyboard are asked to show. */
class RoomChatViewModel : ViewModel() {
    val showInputPanel = MutableLiveData<Boolean>()
    val showKeyboard = MutableLiveData<Boolean>()
}
