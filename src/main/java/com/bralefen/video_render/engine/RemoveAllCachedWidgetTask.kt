package com.bralefen.video_render.engine

/**
 * Removes all cached widgets, destroying them when [destroyWidget] is set.
 */
internal class RemoveAllCachedWidgetTask(
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // Each cached widget uses the single-widget removal path, with destroyWidget passed
            // through.
            for (widget in VideoRenderEngine.mCachedWidgets) {
                VideoRenderEngine.__removeCacheWidget(widget, destroyWidget)
            }
        }
    }
}
