/*
 * Wraps a bitmap as a render-engine widget: create() builds a BitmapBaseSurface from the current
 * bitmap, getSurface() exposes it, and releaseSurface() hands it back to the engine's renderer and
 * forgets it.
 */
package com.bralefen.video_render.widget

import android.graphics.Bitmap
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BitmapBaseSurface
import com.bribenor.SourceBaseSurface

open class BitmapWidget(var bitmap: Bitmap, var recycleWhenRelease: Boolean, showInSmallVideo: Boolean, showInLiveStream: Boolean, transparent: Boolean, zOrder: Int) :
    BaseWidget(showInSmallVideo, showInLiveStream, transparent) {

    init {
        setZOrder(zOrder)
    }

    var bitmapBaseSurface: BitmapBaseSurface? = null

    override fun create(): Boolean {
        bitmapBaseSurface = BitmapBaseSurface()
        bitmapBaseSurface!!.init(bitmap, recycleWhenRelease)
        return super.create()
    }

    override fun getSurface(): SourceBaseSurface? = bitmapBaseSurface

    override fun releaseSurface() {
        // Returns early when no surface exists, so a second release does nothing.
        bitmapBaseSurface?:return
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(bitmapBaseSurface)
        bitmapBaseSurface = null
    }

    /**
     * The fields change on the calling thread so a later create() uses the new bitmap, while a
     * surface that already exists is updated on the render thread.
     */
    fun setBitmap(newBmp: Bitmap, recycleWhenRelease: Boolean) {
        bitmap = newBmp
        this.recycleWhenRelease = recycleWhenRelease
        VideoRenderEngine.runInRenderThread {
            bitmapBaseSurface?.setBitmap(newBmp, recycleWhenRelease)
        }
    }
}
