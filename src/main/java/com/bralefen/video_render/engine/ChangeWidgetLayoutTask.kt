/*
 * Moves a widget on one screen surface to a new layout on the render thread, keeping its current
 * display mode there and converting the rectangle to OpenGL coordinates.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import com.bralefen.video_render.widget.IWidget

internal class ChangeWidgetLayoutTask constructor(private val targetScreenSurface: TargetScreenSurface, private val widget: IWidget, private val layout: Rect) : (() -> Unit) {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // A widget not in this surface's list is skipped silently.
            if (targetScreenSurface.mWidgets.contains(widget)) {
                targetScreenSurface.changeWidgetLayout(widget, VideoRenderEngine.changeLayoutView2OpenGL(layout, targetScreenSurface.getHeight()), widget.getDisplayModeInScreen(targetScreenSurface))
            }
        }
    }
}
