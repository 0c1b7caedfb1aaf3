/*
 * A bitmap widget that fits its image to the recording width and pins it to one edge of the
 * engine's local surface. add2SmallVideo registers the widget and computes the scale on the
 * calling thread. It then queues the viewport placement, which runs on the render thread once the
 * surface exists.
 */
package com.bralefen.video_render.widget

import android.graphics.Bitmap
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseRender

class BitmapAutoFitWidget(bitmap: Bitmap, recycleWhenRelease: Boolean, showInSmallVideo: Boolean,
                          showInLiveStream: Boolean, transparent: Boolean,
                          zorder: Int) : BitmapWidget(bitmap, recycleWhenRelease, showInSmallVideo,
        showInLiveStream, transparent,
        zorder) {

    private val TAG = "BitmapAutoFitWidget"

    fun add2SmallVideo(isPortal: Boolean, topRemove: Int) {
        LivingLog.d(TAG, "add2SmallVideo")
        VideoRenderEngine.addWidget(this)

        // The width ratio: a record width of 720 and a bitmap 360 wide give a scale of 2.0, and
        // height uses the same factor.
        val defaultScale =
                VideoRenderEngine.getRecordVideoWidth(isPortal).toFloat() / bitmap.width
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                this.getSurface()?.let {
                    // With a bitmap 200 high at scale 2.0, the scaled height is 400, and a
                    // topRemove of 100 gives 300. With a record height of 1280, the viewport
                    // starts at 980 and keeps its full height of 400. Its far edge therefore
                    // passes the record height by exactly topRemove pixels.
                    val targetRemove = (defaultScale * bitmap.height - topRemove).toInt()
                    it.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.localBaseSurface,
                            BaseRender.DisplayMode.FIT, 0,
                            VideoRenderEngine.getRecordVideoHeight(isPortal) - targetRemove,
                            (bitmap.width * defaultScale).toInt(),
                            (bitmap.height * defaultScale).toInt())
                }
            }
        }
    }

}
