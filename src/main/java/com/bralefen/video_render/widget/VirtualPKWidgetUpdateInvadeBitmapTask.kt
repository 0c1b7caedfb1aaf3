/*
 * When invoked, swaps the invader bitmap surface on the render thread. The old surface is released
 * first, then a new one is built from the bitmap and attached to the PK frame buffer surface.
 */
package com.bralefen.video_render.widget

import android.graphics.Bitmap
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseRender
import com.bribenor.BitmapBaseSurface

/**
 * 更新入侵者Bitmap
 */
internal class VirtualPKWidgetUpdateInvadeBitmapTask(private val widget: VirtualPKWidget, private val invadeBitmap: Bitmap) : () -> Unit {

    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            if (widget.invadeBitmapSurface != null) {
                widget.invadeBitmapSurface?.release()
                widget.invadeBitmapSurface = null
            }

            // Without a frame buffer surface, the old surface is still released but nothing
            // replaces it, so invadeBitmapSurface stays null.
            widget.mVirtualPKFrameBufferSurface?.let {
                widget.invadeBitmapSurface = BitmapBaseSurface()
                widget.invadeBitmapSurface?.apply {
                    init(invadeBitmap, true)
                    VideoRenderEngine.mBaseGlRenderer.addBaseRender(widget.invadeBitmapSurface, widget.mVirtualPKFrameBufferSurface, true)
                    // Fitted into a box at pkX that is 720 wide and invadeHeight tall, raised by
                    // invadeOffset. For example, pkY 400 and invadeOffset 100 give a y of 300.
                    setViewportOnTarget(widget.mVirtualPKFrameBufferSurface, BaseRender.DisplayMode.FIT, widget.pkX, widget.pkY - widget.invadeOffset, 720, widget.invadeHeight)
                    setZOrderAtTheTopOfTarget(widget.mVirtualPKFrameBufferSurface)
                    setVisibleOnTarget(widget.mVirtualPKFrameBufferSurface, true)

                    // The animation surface is moved to the top after the new bitmap, so it draws
                    // above it.
                    widget.invadeAnimSurface?.setZOrderAtTheTopOfTarget(widget.mVirtualPKFrameBufferSurface)
                }
            }
        }
    }
}
