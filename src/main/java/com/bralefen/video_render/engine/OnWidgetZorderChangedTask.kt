/*
 * Posts a render-thread job that tells every target screen surface, then the live and small-video
 * targets, about one widget's z-order change.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

/**
 * Notifies [TargetScreenSurface]s and live/small-video targets that a widget's z-order changed.
 */
internal class OnWidgetZorderChangedTask(private val widget: IWidget) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            for (s in VideoRenderEngine.mTargetScreenSurfaces) {
                s.onWidgetZorderChanged(widget)
            }
            // The live and small-video targets are notified even when no screen holds the widget.
            VideoRenderEngine.targetLiveSurface.onWidgetZorderChanged(widget)
            VideoRenderEngine.targetSmallVideoSurface.onWidgetZorderChanged(widget)
        }
    }
}
