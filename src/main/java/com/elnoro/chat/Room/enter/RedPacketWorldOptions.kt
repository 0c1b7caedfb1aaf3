/*
 * Options that default to white content colour and a duration of 10; the colour may be null.
 */
package com.elnoro.chat.Room.enter

import androidx.annotation.Keep

@Keep
data class RedPacketWorldOptions(
    val content_color: String? = "#ffffff",
    val duration: Int = 10
)
