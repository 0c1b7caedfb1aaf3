/*
 * Sends one-off events through a shared flow with no replay: values emitted while nothing collects
 * are dropped. Each emit launches its own coroutine in viewModelScope, which suspends once 100
 * events are buffered.
 */
package com.elnoro.baselibrary.activity

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class EventBaseViewModel<T> : BaseViewModel() {

    private val _events = MutableSharedFlow<T>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND)
    val events = _events

    fun emit(event: T) {
        viewModelScope.launch {
            _events.emit(event)
        }
    }
}
