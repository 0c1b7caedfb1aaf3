/*
 * Attaches a widget, on the render thread, to each target it is shown in: the live stream, the
 * small video, or both. For each such target the widget joins that target's widget list, the list
 * is re-sorted by z-order, and the widget's surface is added as a render onto the matching base
 * surface with its transparency flag.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

internal class AddWidgetRenderTask constructor(private val widget: IWidget) : (() -> Unit) {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // Create the surface lazily, because both registrations below pass widget.getSurface().
            if (widget.getSurface() == null) {
                widget.create()
            }
            if (widget.showInLiveStream()) {
                VideoRenderEngine.targetLiveSurface.mWidgets.add(widget)
                VideoRenderEngine.targetLiveSurface.processZorder()
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(widget.getSurface(), VideoRenderEngine.mBaseGlRenderer.liveBaseSurface, widget.getTransparent())
            }
            if (widget.showInSmallVideo()) {
                VideoRenderEngine.targetSmallVideoSurface.mWidgets.add(widget)
                VideoRenderEngine.targetSmallVideoSurface.processZorder()
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(widget.getSurface(), VideoRenderEngine.mBaseGlRenderer.localBaseSurface, widget.getTransparent())
            }
        }
    }
}
