package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

/**
 * Removes a single [widget] from the internal cache on the render thread.
 */
internal class RemoveCachedWidgetTask(
    private val widget: IWidget,
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // This runs on the render thread, and destroyWidget is passed through unchanged.
            VideoRenderEngine.__removeCacheWidget(widget, destroyWidget)
        }
    }
}
