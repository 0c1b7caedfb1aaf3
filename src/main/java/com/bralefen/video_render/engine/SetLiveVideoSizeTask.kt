/*
 * Walks the main target screens and, for each live-stream widget that has a surface, resets its
 * viewport on the renderer's live surface to span liveVideoWidth by liveVideoHeight from the
 * origin, keeping the existing display mode.
 */
package com.bralefen.video_render.engine

/**
 * Re-applies viewport sizing for widgets that show on the main live stream after dimension changes.
 */
internal object SetLiveVideoSizeTask : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.mTargetScreenSurfaces.filter { it.mainTargetSurface }.forEach { s ->
            s.mWidgets.filter { it.showInLiveStream() }.mapNotNull { it.getSurface() }.forEach { surface ->
                val targetRender =
                    surface.getTargetRender(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface)
                // Surfaces with no render bound to the live surface are skipped.
                if (targetRender != null) {
                    surface.setViewportOnTarget(
                        VideoRenderEngine.mBaseGlRenderer.liveBaseSurface,
                        targetRender.displayMode,
                        0,
                        0,
                        VideoRenderEngine.liveVideoWidth,
                        VideoRenderEngine.liveVideoHeight,
                    )
                }
            }
        }
    }
}
