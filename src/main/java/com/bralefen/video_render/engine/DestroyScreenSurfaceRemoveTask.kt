/*
 * Drops a target screen surface from the engine's list of screen surfaces, doing the removal on
 * the render thread.
 */
package com.bralefen.video_render.engine

internal class DestroyScreenSurfaceRemoveTask constructor(private val screenSurface: TargetScreenSurface) : Runnable {
    override fun run() {
        VideoRenderEngine.runInRenderThread {
            VideoRenderEngine.mTargetScreenSurfaces.remove(screenSurface)
        }
    }
}
