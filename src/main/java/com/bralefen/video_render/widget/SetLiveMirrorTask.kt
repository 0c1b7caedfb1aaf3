/*
 * When invoked, defers the mirror update by posting a SetLiveMirrorSurfaceTask to the render
 * thread.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.VideoRenderEngine

class SetLiveMirrorTask(private val effectWidget: LiveCameraEffectWidget) : () -> Unit {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread(SetLiveMirrorSurfaceTask(effectWidget))
    }

}
