package com.elnoro.chat.roomlive.video

import androidx.annotation.Keep

/**
 * Snapshot of the direct-CDN push: time in seconds, state and error values of the engine's
 * streaming callbacks with their message, and the last stream stats.
 */
@Keep
data class CdnStates(
    val time: Long = 0,
    val state: Int = 0,
    val error: Int = 0,
    val msg: String = "",
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val fps: Int = 0,
    val videoBitrate: Int = 0,
    val audioBitrate: Int = 0,
)
