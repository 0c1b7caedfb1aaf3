/*
 * Defers adding a widget to a given screen surface with a view-space layout and display mode; the
 * engine's addOneWidget does the placement on the render thread.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.widget.IWidget

internal class AddWidgetTask constructor(private val screen: TargetScreenSurface, private val widget: IWidget, private val layout: Rect, private val displayMode: DisplayMode) : (() -> Unit) {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            VideoRenderEngine.addOneWidget(screen, widget, layout, displayMode)
        }
    }
}
