package com.bralefen.video_render.engine

import com.bribenor.BaseGLRenderer

/**
 * Creates a new screen surface on the render thread, registers it with the renderer and adds
 * [targetScreenSurface] to the manager list.
 */
internal class RecreateScreenSurfaceTextureTask(
    private val targetScreenSurface: TargetScreenSurface,
    private val listener: BaseGLRenderer.ScreenSurfaceListener,
) : Runnable {
    override fun run() {
        // The key is stored first because the next step looks up the base surface with it.
        targetScreenSurface.screenSurfaceKey = VideoRenderEngine.mBaseGlRenderer.newScreenSurface(
            VideoRenderEngine.getDefaultFrameRate(),
            listener,
        )
        targetScreenSurface.screenSurface =
            VideoRenderEngine.mBaseGlRenderer.getScreenBaseSurface(targetScreenSurface.screenSurfaceKey)
        // The screen joins the list only after its key and surface are set.
        VideoRenderEngine.mTargetScreenSurfaces.add(targetScreenSurface)
    }
}
