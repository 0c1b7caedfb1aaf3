/*
 * Builds a deferred screenshot action for a target screen surface. It scales the capture so the
 * shorter side is 720 pixels and asks the shared renderer for it. The result goes back through the
 * listener: the bitmap on capture, or null on a zero-sized surface, a capture error or a nonzero
 * request code.
 */
package com.bralefen.video_render.engine

import android.graphics.Bitmap
import android.util.Log

import com.bralefen.env.AppEnvLite
import com.bribenor.BaseGLRenderer

internal fun SnapScreenTask(targetScreenSurface: TargetScreenSurface, listener: VideoRenderEngine.IScreenshotListener): () -> Unit = snap@{
    val width = targetScreenSurface.getWidth()
    val height = targetScreenSurface.getHeight()
    // A zero side would divide by zero below; the listener then gets null.
    if (width == 0 || height == 0) {
        listener.onScreenshot(null)
        return@snap
    }
    // the shorter side is scaled to 720, the longer one keeps the aspect ratio
    var sWidth = 720
    var sHeight = 720
    if (width > height) {
        // This is integer math. For example, 1920x1080 gives 720*1920/1080 = 1280, so the capture
        // is 1280x720; a square surface takes the else branch and stays 720x720.
        sWidth = sHeight * width / height
    } else {
        sHeight = sWidth * height / width
    }
    val screenshotResult = VideoRenderEngine.mBaseGlRenderer.getScreenshot(targetScreenSurface.screenSurfaceKey, 0,
            sWidth, sHeight, object : BaseGLRenderer.CaptureListener {
        override fun onCaptured(bitmap: Bitmap): Boolean {
            if (AppEnvLite.DEBUG) {
                Log.d("VideoRenderEngine", "snapScreen: onScreenshot onCaptured")
            }
            listener.onScreenshot(bitmap)
            return false
        }

        override fun onError(type: Int) {
            if (AppEnvLite.DEBUG) {
                Log.d("VideoRenderEngine", "snapScreen: onScreenshot onError = $type")
            }
            listener.onScreenshot(null)
        }
    })
    // A nonzero return means the request itself was rejected, so the listener gets null here as
    // well.
    if (screenshotResult != 0) {
        if (AppEnvLite.DEBUG) {
            Log.e("VideoRenderEngine", "snapScreen ERROR $screenshotResult")
        }
        listener.onScreenshot(null)
    }
}
