/*
 * Queues a widget into the engine's cached widget list, with the add itself done on the render
 * thread.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

internal class AddCachedWidgetTask constructor(private val widget: IWidget) : (() -> Unit) {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            VideoRenderEngine.mCachedWidgets.add(widget)
        }
    }
}
