/*
 * Resets widgets on every target screen inline; SetInBackgroundTask supplies the render-thread
 * hop.
 */
package com.bralefen.video_render.engine

internal object ResetWidgetsOnScreensTask : Function0<Unit> {
    override fun invoke() {
        for (screen in VideoRenderEngine.mTargetScreenSurfaces) {
            screen.resetWidgetOnScreen()
        }
    }
}
