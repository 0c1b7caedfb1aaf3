/*
 * Releases the base renderer's screen surface by its stored key, only when a surface was obtained
 * for this target.
 */
package com.bralefen.video_render.engine

internal class DestroyScreenSurfaceTextureTask constructor(private val screenSurface: TargetScreenSurface) : Runnable {
    override fun run() {
        if (screenSurface.screenSurface != null) {
            VideoRenderEngine.mBaseGlRenderer.releaseScreenSurface(screenSurface.screenSurfaceKey)
        }
    }
}
