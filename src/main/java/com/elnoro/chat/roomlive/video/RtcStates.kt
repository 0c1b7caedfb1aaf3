/*
 * Snapshot of stream statistics: timing, URL, state, error, and bitrate, frame rate and
 * encoded-frame figures.
 */
package com.elnoro.chat.roomlive.video

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from removing or renaming the class; defaults allow a no-argument
 * instance.
 */
@Keep
data class RtcStates(
    val time: Long = 0,
    val url: String = "",
    val state: Int = 0,
    val error: Int = 0,
    val sentBitrate: Int = 0,
    val sentFrameRate: Int = 0,
    val encoderOutputFrameRate: Int = 0,
    val rendererOutputFrameRate: Int = 0,
    val targetBitrate: Int = 0,
    val targetFrameRate: Int = 0,
    val encodedBitrate: Int = 0,
    val encodedFrameWidth: Int = 0,
    val encodedFrameHeight: Int = 0,
    val encodedFrameCount: Int = 0,
    val codecType: Int = 0,
)
