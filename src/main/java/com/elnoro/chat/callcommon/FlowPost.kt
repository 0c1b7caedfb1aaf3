package com.elnoro.chat.callcommon

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands a value to the flow's collectors without suspending (the call code posts its states and
 * events this way); a full buffer drops it as its overflow rule says.
 */
fun <T> MutableSharedFlow<T>.post(value: T) {
    tryEmit(value)
}
