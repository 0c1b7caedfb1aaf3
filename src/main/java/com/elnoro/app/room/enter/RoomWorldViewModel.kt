/*
 * Holds the latest RoomWorld for the screen in a shared flow that emits without waiting; the
 * coroutine started at creation is tied to the ViewModel's lifetime.
 */
package com.elnoro.app.room.enter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.Room.enter.RoomWorld
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class RoomWorldViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Replay of 1 gives each new collector the most recent world. With 100 extra slots and
     * DROP_OLDEST, a full buffer loses old values instead of suspending the emitter.
     */
    val roomWorldFlow = MutableSharedFlow<RoomWorld>(
        extraBufferCapacity = 100,
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init{
        viewModelScope.launch {
        }
    }
}
