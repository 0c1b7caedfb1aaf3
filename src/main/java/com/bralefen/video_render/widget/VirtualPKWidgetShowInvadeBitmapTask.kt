/*
 * When invoked, queues on the render thread a visibility change for the invader animation and
 * bitmap surfaces on the PK frame buffer surface. It does nothing without a frame buffer surface
 * and skips whichever invader surface is null.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.VideoRenderEngine

/**
 * 显示/隐藏入侵者Surface
 */
internal class VirtualPKWidgetShowInvadeBitmapTask(private val widget: VirtualPKWidget, private val show: Boolean) : () -> Unit {

    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            widget.mVirtualPKFrameBufferSurface?.let {
                widget.invadeAnimSurface?.setVisibleOnTarget(widget.mVirtualPKFrameBufferSurface, show)
                widget.invadeBitmapSurface?.setVisibleOnTarget(widget.mVirtualPKFrameBufferSurface, show)
            }
        }
    }
}
