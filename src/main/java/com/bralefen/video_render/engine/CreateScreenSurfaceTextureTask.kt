/*
 * Creates a base-renderer screen surface at the given frame rate and binds it to a target screen
 * surface.
 */
package com.bralefen.video_render.engine

import com.bribenor.BaseGLRenderer

internal class CreateScreenSurfaceTextureTask constructor(private val targetScreenSurface: TargetScreenSurface, private val frameRate: Int, private val listener: BaseGLRenderer.ScreenSurfaceListener?) : Runnable {
    override fun run() {
        // The key must be stored before the next line, which uses it to look up the base surface;
        // only then is the target registered with the engine.
        targetScreenSurface.screenSurfaceKey = VideoRenderEngine.mBaseGlRenderer.newScreenSurface(frameRate, listener)
        targetScreenSurface.screenSurface = VideoRenderEngine.mBaseGlRenderer.getScreenBaseSurface(targetScreenSurface.screenSurfaceKey)
        VideoRenderEngine.mTargetScreenSurfaces.add(targetScreenSurface)
    }
}
