/*
 * Defers removal of one widget to the render thread, where removeOneWidgetInRenderThread does the
 * work and receives onFinish unchanged.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

/**
 * Removes a widget on the render thread via [VideoRenderEngine.removeOneWidgetInRenderThread].
 */
internal class RemoveWidgetTask(
    private val widget: IWidget,
    private val destroyWidget: Boolean,
    private val onFinish: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            VideoRenderEngine.removeOneWidgetInRenderThread(widget, destroyWidget, onFinish)
        }
    }
}
