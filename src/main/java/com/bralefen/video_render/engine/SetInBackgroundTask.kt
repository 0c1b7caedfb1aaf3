package com.bralefen.video_render.engine

/**
 * Resets the widgets on all target screens on the render thread.
 */
internal object SetInBackgroundTask : Function0<Unit> {
    override fun invoke() {
        // The shared object is posted, so no new task is created per call.
        VideoRenderEngine.runInRenderThread(ResetWidgetsOnScreensTask)
    }
}
