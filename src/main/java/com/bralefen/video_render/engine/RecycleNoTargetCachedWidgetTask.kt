/*
 * Posts a render-thread sweep over the widget cache that removes, and optionally destroys, each
 * cached widget absent from every target screen's widget list.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

/**
 * Removes cached widgets that are not on any [TargetScreenSurface], optionally destroying them.
 */
internal class RecycleNoTargetCachedWidgetTask(
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            for (widget in VideoRenderEngine.mCachedWidgets) {
                // The inner search stops at the first screen holding the widget; with no screens
                // at all, every cached widget is removed.
                var isInScreen = false
                for (screen in VideoRenderEngine.mTargetScreenSurfaces) {
                    if (screen.mWidgets.contains(widget)) {
                        isInScreen = true
                        break
                    }
                }
                if (!isInScreen) {
                    VideoRenderEngine.__removeCacheWidget(widget, destroyWidget)
                }
            }
        }
    }
}
