/*
 * Plays a sequence of pictures at a fixed size and frame rate on a PNGList2BaseSurface, pulling
 * each next picture URL from the caller's Listener. The surface reports its state through
 * pngListListener, which forwards success or error and then removes this widget from the engine.
 */
package com.bralefen.video_render.widget

import android.util.Log
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.PNGList2BaseSurface
import com.bribenor.SourceBaseSurface

class ImageListWidget(
    val width: Int, val height: Int, val frameRate: Int,
    showInSmallVideo: Boolean,
    showInLiveStream: Boolean,
    zOrder: Int,
    val listener: Listener
) : BaseWidget(showInSmallVideo, showInLiveStream, true) {
    private val TAG = "PngListWidget"

    init {
        setZOrder(zOrder)
    }

    override fun getSurface(): SourceBaseSurface? = pngListSurface

    private var pngListSurface: PNGList2BaseSurface? = null
    var pngListListener =
        object : PNGList2BaseSurface.PNGList2BaseSurfaceListener {
            override fun onGetNextPictureUrl(): String? {
                val url = listener.onGetNextPictureUrl()
                LivingLog.d(TAG, "onGetNextPictureUrl = $url")
                return url
            }

            override fun onPicturesStateChanged(
                state: Int,
                errorCode: Int
            ) {
                LivingLog.d(TAG, "onPicturesStateChanged $state -- $errorCode")
                // Only state 0 (success) and state -1 (error) lead to removal. Any other state
                // returns early, so the widget stays attached.
                when (state) {
                    0 -> listener.onSuccess()
                    -1 -> listener.onError(errorCode)
                    else -> return
                }
                VideoRenderEngine.removeWidget(this@ImageListWidget, true)
            }
        }

    override fun create(): Boolean {
        super.create()
        var surface = PNGList2BaseSurface()
        // The surface is stored before init, so even after a failed init releaseSurface still
        // returns it to the renderer.
        this.pngListSurface = surface
        val ret = surface.init(width, height, frameRate, pngListListener)
        // init returns a nullable Int. A null result counts as failure but is not reported to the
        // listener, because there is no code to pass.
        if (ret == null || ret < 0) {
            Log.e(TAG, "init failed = $ret")
            ret?.let { listener.onError(it) }
            return false
        }
        return true
    }

    override fun releaseSurface() {
        if (pngListSurface == null) return
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(pngListSurface)
        pngListSurface = null
    }


    interface Listener {
        fun onGetNextPictureUrl(): String?
        fun onSuccess()
        fun onError(error: Int)
    }
}
