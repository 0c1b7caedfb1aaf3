/*
 * Checks how a call's VideoConfig maps onto Agora's VideoEncoderConfiguration. Width, height,
 * bitrate and frame rate carry over and mirroring is turned on. An fps the engine has no
 * frame-rate value for, such as 20, is expected to become 15.
 */
package com.elnoro.chat.roomlive.video

import com.elnoro.chat.core.link.VideoConfig
import io.agora.rtc2.video.VideoEncoderConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

class RtcEngineKtxTest {

    @Test
    fun callVideoConfigBecomesEncoderConfigWithItsFrameRate() {
        val config = VideoConfig(width = 540, height = 960, fps = 24, rate = 1200).toEncoderConfig()

        assertEquals(540, config.dimensions.width)
        assertEquals(960, config.dimensions.height)
        assertEquals(24, config.frameRate)
        assertEquals(1200, config.bitrate)
        assertEquals(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED, config.mirrorMode)
    }

    @Test
    fun frameRateTheEngineLacksFallsBackTo15() {
        assertEquals(15, VideoConfig(360, 640, fps = 20, rate = 900).toEncoderConfig().frameRate)
    }
}
