/*
 * Forwards the surface texture events of a RenderTextureView to VideoRenderEngine, binding,
 * resizing and unbinding that view's screen target.
 */
package com.bralefen.video_render.views

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine

class TextureCallback(var renderTextureView: RenderTextureView) : TextureView.SurfaceTextureListener {

    private val TAG: String = "TextureCallback"

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        LivingLog.d(TAG, "onSurfaceTextureAvailable $surface ${width}-${height}")
        // Binds first, then sizes, since no onSurfaceTextureSizeChanged follows for the initial
        // size.
        VideoRenderEngine.setScreenSurface(renderTextureView.screenSurface, surface)
        VideoRenderEngine.setScreenSurfaceSize(renderTextureView.screenSurface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        LivingLog.d(TAG, "onSurfaceTextureSizeChanged $surface ${width}-${height}")
        VideoRenderEngine.setScreenSurfaceSize(renderTextureView.screenSurface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        LivingLog.d(TAG, "onSurfaceTextureDestroyed $surface")
        try {
            // Passing null detaches the texture from the target, and a failure is logged instead
            // of being thrown into the TextureView.
            VideoRenderEngine.setScreenSurface(renderTextureView.screenSurface, null)
        } catch (e: Exception) {
            Log.e("render", "onSurfaceTextureDestroyed", e)
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving
        // release to the code holding it.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
