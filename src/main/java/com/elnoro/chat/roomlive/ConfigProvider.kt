/*
 * Supplies an Agora video encoder configuration, which may be null.
 */
package com.elnoro.chat.roomlive

import io.agora.rtc2.video.VideoEncoderConfiguration

interface ConfigProvider {
    val videoEncoderConfig: VideoEncoderConfiguration?
}
