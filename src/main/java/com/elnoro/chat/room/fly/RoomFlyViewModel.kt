/*
 * Holds the fly queue across view recreation. Replay 1 re-sends the latest fly to a new collector,
 * up to 100 more can wait, and overflow drops the oldest.
 */
package com.elnoro.chat.room.fly

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RoomFlyViewModel(app: Application) : AndroidViewModel(app) {

    val flyFlow =
        MutableSharedFlow<RoomFly>(1, 100, BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch {

        }
    }

    val tips = listOf("今天你开心了吗", "主播跳个舞吧", "宝宝们守塔时间到了")
}
