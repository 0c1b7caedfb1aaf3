/*
 * Checks that the first captured texture frame starts a live thread named FuRenderThread and that
 * destroying the call lets that thread end. The observer is read from the call's lazy delegate
 * field by reflection, and reading its value also creates it. Thread sets taken before and after
 * the frame are subtracted, so render threads left by other tests are not counted.
 */
package com.elnoro.chat.callcommon

import android.graphics.Matrix
import android.opengl.EGLContext
import com.elnoro.chat.entity.audiocall.CallType
import io.agora.base.VideoFrame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class VideoFrameObserverTest {

    private fun renderThreads() = Thread.getAllStackTraces().keys.filter { it.name == "FuRenderThread" && it.isAlive }.toSet()

    @Test
    fun theBeautyRenderThreadEndsWithTheVideoCall() {
        val call = RtcCallImpl(CallType.Video)
        val observer = (RtcCallImpl::class.java.getDeclaredField("videoFrameObserver\$delegate")
            .apply { isAccessible = true }.get(call) as Lazy<*>).value as VideoFrameObserver
        val before = renderThreads()
        val texture = object : VideoFrame.TextureBuffer {
            override fun getTextureId() = 1
            override fun getTransformMatrix() = Matrix()
            override fun getEglBaseContext(): EGLContext? = null
            override fun getWidth() = 720
            override fun getHeight() = 1280
        }
        assertTrue(observer.onCaptureVideoFrame(VideoFrame(texture, 0, 0)))
        val started = renderThreads() - before
        assertTrue(started.isNotEmpty())

        call.onDestroy()
        // Polls until every thread the frame started has ended, so only those threads decide the
        // result.
        await { started.none { it.isAlive } }
    }
}
