/*
 * The outcome of a blind-box action: a success with a count, or a failure with a message.
 */
package com.elnoro.chat.blindbox

sealed class BlindBoxEvent {
    data class Success(val count: Int) : BlindBoxEvent()
    data class Failed(val msg: String) : BlindBoxEvent()
}
