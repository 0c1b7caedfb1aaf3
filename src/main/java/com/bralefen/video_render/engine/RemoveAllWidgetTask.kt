/*
 * Posts a render-thread job that clears one screen's widgets, destroying them when destroyWidget
 * is true.
 */
package com.bralefen.video_render.engine

/**
 * Removes all widgets on screen [screen]
 */
internal class RemoveAllWidgetTask(
    private val screen: TargetScreenSurface,
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            screen.removeAllWidget(destroyWidget)
        }
    }
}
