/*
 * Describes one failed call: error code, message, receiver and event tag.
 */
package com.elnoro.chat.core.call

data class CallFailed(
    val code: Int,
    val msg: String,
    val receiver: String,
    val callEventTag: String,
)
