/*
 * Live-stream target: processZorder walks the widgets in comparator order and raises each widget
 * shown in the live stream to the top of the live surface, so the last one visited ends up
 * topmost.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bribenor.BaseSurface

class TargetLiveSurface : TargetBaseSurface() {
    private val TAG = "TargetLiveSurface"

    override fun getSurface(): BaseSurface? = VideoRenderEngine.mBaseGlRenderer!!.liveBaseSurface

    override fun processZorder() {
        LivingLog.d(TAG, "processZorder------------")
        for (item in mWidgets) {
            LivingLog.d(TAG, "processZorder zoder=${item.getZorder()} sub=${item.getZorderSub()} $item")
            if (item.showInLiveStream()) {
                item.getSurface()?.setZOrderAtTheTopOfTarget(VideoRenderEngine.mBaseGlRenderer!!.liveBaseSurface)
            }
        }
    }

    /** The live frame changed size: each live widget's render spans the whole new frame. */
    fun onSurfaceSizeChanged(width: Int, height: Int) {
        val live = VideoRenderEngine.mBaseGlRenderer.liveBaseSurface
        for (item in mWidgets) {
            val surface = item.getSurface() ?: continue
            // Widgets with no surface or no render on the live target are skipped; each render
            // keeps its display mode.
            val render = surface.getTargetRender(live) ?: continue
            surface.setViewportOnTarget(live, render.displayMode, 0, 0, width, height)
        }
    }
}
