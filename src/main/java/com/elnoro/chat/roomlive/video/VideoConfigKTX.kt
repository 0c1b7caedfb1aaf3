/*
 * Helpers for Agora encoder configurations.
 */
package com.elnoro.chat.roomlive.video

import io.agora.rtc2.video.VideoEncoderConfiguration

/**
 * Looks up a FRAME_RATE by its int value; an unknown value gives null.
 */
val frameRatesByValue: Map<Int, VideoEncoderConfiguration.FRAME_RATE> =
    VideoEncoderConfiguration.FRAME_RATE.values().associateBy { it.value }

/**
 * Mutates the receiver and returns it; no copy is made.
 */
fun VideoEncoderConfiguration.withMirrorMode(mirrorMode: VideoEncoderConfiguration.MIRROR_MODE_TYPE): VideoEncoderConfiguration =
    apply {
        this.mirrorMode = mirrorMode
    }
