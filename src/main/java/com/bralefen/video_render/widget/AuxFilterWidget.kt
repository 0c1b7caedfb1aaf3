/*
 * A widget that hands the render engine an optional bitmap surface and keeps its own z-order field
 * in place of the base class's field. It is built as shown in small video and in the live stream,
 * and as not transparent. create registers it in the engine's widget cache, and releaseSurface
 * gives its surface back to the engine's shared GL renderer.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BitmapBaseSurface
import com.bribenor.SourceBaseSurface

class AuxFilterWidget(private var zOrder: Int, var pngUrl: String, var filterType: Int,
                      var targetScreenSurface: TargetScreenSurface,
                      val cameraEffectWidget: LiveCameraEffectWidget) : BaseWidget(true,
        true,
        false) {
    /**
     * This is public and may stay null; getSurface returns it unchanged, so a null here means the
     * base class's visibility and viewport queries find nothing to act on.
     */
    var bitmapBaseSurface: BitmapBaseSurface? = null
    private var mAuxFilterIndex = 0
    private val TAG = "AuxFilterWidget"
    private var mAuxFilterPngUrl: String = ""

    override fun create(): Boolean {
        super.create()
        xx()
        return true
    }

    override fun getSurface(): SourceBaseSurface? {
        return bitmapBaseSurface
    }

    override fun getZOrder(): Int {
        return zOrder
    }

    /**
     * The reference is cleared only after the renderer has the surface, so a second call does
     * nothing.
     */
    override fun releaseSurface() {
        bitmapBaseSurface?.let {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(it)
            bitmapBaseSurface = null
        }

    }


    /**
     * This only stores the value; use setZorder to also notify the engine.
     */
    override fun setZOrder(zOrder: Int) {
        this.zOrder = zOrder

    }

    fun update(pngUrl: String) {
        if (pngUrl.compareTo(mAuxFilterPngUrl) == 0) {
            return
        }

    }


    fun xx() {
    }
}
