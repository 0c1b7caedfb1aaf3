/*
 * Exposes entry events as a shared flow: replay = 1 hands each new collector the latest event. Up
 * to 100 more events are buffered, and when full the oldest is dropped, so emitters do not
 * suspend.
 */
package com.elnoro.chat.Room.enter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 房间进场ViewModel
 */
internal class RoomEnterViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * 对外暴露的进场消息发射流
     */
    val enterEvents = MutableSharedFlow<RoomEnter>(
        replay = 1,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        viewModelScope.launch {
        }
    }



    companion object {
        private val enterPhrases = listOf("来了", "贵客驾到")
    }

}
