package com.elnoro.chat.roomlive.video

/**
 * A renewed RTC channel token, as /stream/agora/renewToken returns it.
 */
data class ReNewToken(val token: String)
