package com.elnoro.chat.roomlive.video

import android.content.Context
import com.elnoro.chat.core.link.VideoConfig
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.io.File

/**
 * Name of an RTC connection state (onConnectionStateChanged), for the log.
 */
fun stateName(state: Int): String = when (state) {
    1 -> "DISCONNECTED"
    2 -> "CONNECTING"
    3 -> "CONNECTED"
    4 -> "RECONNECTING"
    5 -> "FAILED"
    else -> "UNKNOWN($state)"
}

/**
 * Name of the reason of an RTC connection state change; 4 is a failed join.
 */
fun reasonName(reason: Int): String = when (reason) {
    0 -> "CONNECTING"
    1 -> "JOIN_SUCCESS"
    2 -> "INTERRUPTED"
    3 -> "BANNED_BY_SERVER"
    4 -> "JOIN_FAILED"
    5 -> "LEAVE_CHANNEL"
    6 -> "INVALID_APP_ID"
    7 -> "INVALID_CHANNEL_NAME"
    8 -> "INVALID_TOKEN"
    9 -> "TOKEN_EXPIRED"
    else -> "UNKNOWN($reason)"
}

/**
 * The RTC engine's log file, in the app's external files folder (internal files when there is
 * none).
 */
fun logFilePath(context: Context): String =
    File(context.getExternalFilesDir(null) ?: context.filesDir, "agora/agorasdk.log").path

/**
 * The encoder settings of a link member's video config: portrait and mirrored like the app's
 * other encoder configs; a frame rate the engine has no value for falls back to 15 fps.
 */
fun VideoConfig.toEncoderConfig(): VideoEncoderConfiguration = VideoEncoderConfiguration(
    VideoEncoderConfiguration.VideoDimensions(width, height),
    frameRatesByValue[fps] ?: VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
    rate,
    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
    VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
)
