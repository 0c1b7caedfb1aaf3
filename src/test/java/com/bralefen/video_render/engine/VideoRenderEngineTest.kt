/*
 * Drives VideoRenderEngine through its static API. Surfaces and widgets are registered, work is
 * queued to an engine worker that posts GL work to the render thread, and flush waits on both
 * queues before each assertion. One test shrinks the screen height and expects a widget's rect to
 * stay put. The other resizes the live surface and expects cached widgets' viewports to be
 * recomputed on the renderer's work thread.
 */
package com.bralefen.video_render.engine

import android.graphics.Bitmap
import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.widget.BitmapWidget
import com.bribenor.BaseGLRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Size changes of the screen and live surfaces move the widgets' viewports: on the render thread,
 * from the size the surface had before.
 */
@RunWith(RobolectricTestRunner::class)
class VideoRenderEngineTest {
    private fun bitmap() = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    /** Waits until the engine worker and then the render thread have run what was posted before. */
    private fun flush() {
        val done = CountDownLatch(1)
        // Posting to the render thread from inside an engine task makes the latch depend on both
        // queues. The 5 second timeout turns a stalled queue into a failure instead of a hang.
        VideoRenderEngine.addEngineTask { VideoRenderEngine.runInRenderThread { done.countDown() } }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun screenHeightChangeKeepsAWidgetAtItsTopOffset() {
        val screen = VideoRenderEngine.createScreenSurfaceTexture("test", object : BaseGLRenderer.ScreenSurfaceListener {
            override fun onScreenSurfaceCreated() {}
            override fun onScreenSurfaceDrawnFirst() {}
            override fun onScreenSurfaceChanged(width: Int, height: Int) {}
        })
        VideoRenderEngine.setScreenSurfaceSize(screen, 720, 1280)
        val widget = BitmapWidget(bitmap(), false, false, false, false, 0)
        VideoRenderEngine.addWidget(widget, screen, Rect(0, 100, 360, 740), DisplayMode.CLIP)
        flush()
        assertEquals(Rect(0, 100, 360, 740), widget.getDisplayRectInScreen(screen))

        // The screen shrinks from 1280 to 1000 rows. The widget starting at row 100 must still
        // span rows 100 to 740, so it keeps its top offset rather than being scaled.
        VideoRenderEngine.setScreenSurfaceSize(screen, 720, 1000)
        flush()
        assertEquals(Rect(0, 100, 360, 740), widget.getDisplayRectInScreen(screen))
        VideoRenderEngine.destroyScreenSurfaceTexture(screen)
    }

    @Test
    fun liveSizeChangeMovesCachedWidgetsOnTheRenderThread() {
        val threads = mutableListOf<Thread>()
        val widget = object : BitmapWidget(bitmap(), false, false, true, false, 0) {
            // Overridden only to record which thread the engine calls it from; returning false is
            // all the engine gets back.
            override fun isAutoCalcInLiveStream(): Boolean {
                threads.add(Thread.currentThread())
                return false
            }
        }
        widget.create()
        flush()
        val live = VideoRenderEngine.mBaseGlRenderer.liveBaseSurface
        VideoRenderEngine.mBaseGlRenderer.addBaseRender(widget.getSurface(), live)

        ChangeCameraLiveSurfaceSizeTask(360, 720, 640, 1280)()
        flush()
        assertEquals(listOf(VideoRenderEngine.mBaseGlRenderer.workThread), threads)
        assertEquals(640, widget.getSurface()!!.getTargetRender(live).viewportHeight)
        VideoRenderEngine.removeCachedWidget(widget, true)
    }
}
