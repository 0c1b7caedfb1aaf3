package com.bralefen.video_render.engine

/**
 * Removes all widgets from every target screen, destroying them when [destroyWidget] is set.
 */
internal class RemoveAllWidgetsOnScreensTask(
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            // Every listed screen gets the same destroyWidget flag; an empty list does nothing.
            for (screen in VideoRenderEngine.mTargetScreenSurfaces) {
                screen.removeAllWidget(destroyWidget)
            }
        }
    }
}
