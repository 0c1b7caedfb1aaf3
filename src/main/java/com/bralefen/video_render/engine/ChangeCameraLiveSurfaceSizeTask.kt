/*
 * Refits the live-stream viewport of each cached live-stream widget after the live surface changes
 * size, on the render thread. Auto-calculating widgets keep their relative position and size,
 * scaled by the width and height ratios; the rest are stretched over the whole new surface in clip
 * mode.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget
import com.bribenor.BaseRender

internal class ChangeCameraLiveSurfaceSizeTask constructor(private val newWidth: Int, private val oldWidth: Int, val newHeight: Int, val oldHeight: Int) : (() -> Unit) {
    override fun invoke() = VideoRenderEngine.runInRenderThread {
        // Only cached widgets that show in the live stream are collected for refitting.
        val widgets = mutableListOf<IWidget>()
        VideoRenderEngine.mCachedWidgets.forEach {
            if (it.showInLiveStream()) {
                widgets.add(it)
            }
        }
        for (widget in widgets) {
            widget.getSurface()?.let {
                if (widget.isAutoCalcInLiveStream()) {
                    // A widget with no existing render on the live base surface is left unchanged.
                    it.getTargetRender(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface)?.let { render ->
                        // Scale the existing viewport by the change of the live surface size
                        val scaleW = newWidth.toFloat() / oldWidth
                        val scaleH = newHeight.toFloat() / oldHeight
                        it.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface,
                                render.displayMode,
                                (render.viewportX * scaleW).toInt(),
                                (render.viewportY * scaleH).toInt(),
                                (render.viewportWidth * scaleW + 0.5f).toInt(),
                                (render.viewportHeight * scaleH + 0.5f).toInt())
                    }
                } else {
                    // Non-auto widgets cover the full new size from the origin.
                    it.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface, BaseRender.DisplayMode.CLIP, 0, 0, newWidth, newHeight)
                }
            }
        }
    }
}
