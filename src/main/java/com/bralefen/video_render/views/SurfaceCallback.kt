/*
 * Forwards the SurfaceHolder lifecycle events of a RenderSurfaceView to VideoRenderEngine for that
 * view's screen target.
 */
package com.bralefen.video_render.views

import android.util.Log
import android.view.SurfaceHolder
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine

class SurfaceCallback(val renderSurfaceView: RenderSurfaceView) : SurfaceHolder.Callback {

    private val TAG: String = "SurfaceCallback"


    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        LivingLog.d(TAG, "surfaceChanged ${width}-${height}")
        // Surface size comes from the holder, which can differ from the view's layout size.
        VideoRenderEngine.setScreenSurfaceSize( renderSurfaceView.screenSurface, width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        LivingLog.d(TAG, "surfaceCreated")
        VideoRenderEngine.setScreenSurface( renderSurfaceView.screenSurface, holder)

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LivingLog.d(TAG, "surfaceDestroyed ")
        try {
            // Null unbinds the holder before it goes away, and errors are logged so the holder
            // teardown still completes.
            VideoRenderEngine.setScreenSurface(renderSurfaceView.screenSurface, null)
        } catch (e: Exception) {
            Log.e("render", "onSurfaceTextureDestroyed", e)
        }
    }


}
