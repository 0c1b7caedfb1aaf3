/*
 * Holds VIP seat state and an event stream for VipSeatFragment; seatInfo starts null, meaning an
 * empty seat.
 */
package com.elnoro.chat.room.vipseat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.user.UserUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VipSeatViewModel(app: Application) : AndroidViewModel(app) {

  val seatInfo = MutableStateFlow<VipSeatInfo?>(null)

  val uid by lazy { UserUtils.getUserId() }

  /**
   * With no replay, events sent while nobody collects are lost; a slow collector can fall up to
   * 100 events behind before emit suspends.
   */
  val events =
    MutableSharedFlow<VipSeatEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.SUSPEND)

  /**
   * Launched in viewModelScope, so callers need no coroutine of their own.
   */
  fun emitEvents(event: VipSeatEvent): Job = viewModelScope.launch {
    events.emit(event)
  }

}
