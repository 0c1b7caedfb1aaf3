package com.bribenor

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import java.io.File
import java.time.Duration

/**
 * A gift video surface reads the unpacked gift's config: a gift without config is reported
 * missing; a configured one plays its video as often as asked times the config's repeat count,
 * then reports the end, and is placed on a portrait screen from the config's size and start row.
 */
@RunWith(RobolectricTestRunner::class)
class VideoBaseSurfaceTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val states = mutableListOf<Int>()
    private val listener = object : VideoBaseSurface.VideoBaseSurfaceListener {
        override fun onVideoStateChanged(baseSurface: VideoBaseSurface?, state: Int, param1: Int) {
            states.add(state)
        }

        override fun onFirstFrame() {}
    }

    private fun gift(config: String?): String {
        val folder = dir.newFolder()
        File(folder, "fly.webm").writeText("webm")
        if (config != null) {
            File(folder, "config.json").writeText(config)
        }
        return folder.path
    }

    @Test
    fun giftWithoutConfigIsReportedMissing() {
        assertEquals(VideoBaseSurface.VIDEO_ERROR_CODE_FILE_NOT_EXIST, VideoBaseSurface().init(gift(null), 1, listener))
    }

    @Test
    fun configuredGiftPlaysItsRepeatsThenEndsAndIsPlacedFromItsConfig() {
        val surface = VideoBaseSurface()
        val path = gift("""{"images":[{"width":720,"height":640,"video":"fly","repeat":2,"startY":0.25}]}""")
        assertEquals(VideoBaseSurface.VIDEO_ERROR_CODE_OK, surface.init(path, 1, listener))

        val screen = BaseSurface()
        BaseGLRenderer().addBaseRender(surface, screen)
        surface.setViewportOnTarget(screen, BaseRender.DisplayMode.PORTRAIT, 0, 0, 1080, 1920)
        val render = surface.getTargetRender(screen)
        // 720x640 fitted to 1080 wide is 960 high, ending at three quarters of 1920: rows 480-1440.
        assertEquals(listOf(0, 480, 1080, 960), listOf(render.viewportX, render.viewportY, render.viewportWidth, render.viewportHeight))

        val main = Shadows.shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofMillis(3000))
        assertEquals(emptyList<Int>(), states)
        main.idleFor(Duration.ofMillis(1500))
        assertEquals(listOf(VideoBaseSurface.VIDEO_STATE_EOF), states)
    }
}
