/*
 * Moves a widget on one screen surface to a new layout and display mode on the render thread,
 * converting the view-space rectangle to OpenGL coordinates using the surface height.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.widget.IWidget

internal class ChangeWidgetLayoutAndDisplayModeTask constructor(private val targetScreenSurface: TargetScreenSurface, private val widget: IWidget, private val layout: Rect, private val displayMode: DisplayMode) : (() -> Unit) {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // A widget not on this surface is ignored, so the request does nothing.
            if (targetScreenSurface.mWidgets.contains(widget)) {
                targetScreenSurface.changeWidgetLayout(widget, VideoRenderEngine.changeLayoutView2OpenGL(layout, targetScreenSurface.getHeight()), displayMode)
            }
        }
    }
}
