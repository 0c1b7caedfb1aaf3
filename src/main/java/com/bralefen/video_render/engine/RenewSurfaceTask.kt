/*
 * Posts a render-thread job that renews a widget's surface on each target screen, re-sorts z-order
 * on the live and small-video targets it shows in, and releases the surface when no screen accepts
 * it; widgets missing from the live-widget map are only logged.
 */
package com.bralefen.video_render.engine

import android.util.Log
import com.bralefen.video_render.widget.IWidget

/**
 * Renews surface data for [widget] on all [TargetScreenSurface]s and for live / small-video targets.
 */
internal class RenewSurfaceTask(private val widget: IWidget) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            if (VideoRenderEngine.getLiveWidgets().containsValue(widget)) {
                // Starts false and latches true after the first screen whose renewSurface returns
                // true; later screens receive that latched value.
                var first = false
                for (s in VideoRenderEngine.mTargetScreenSurfaces) {
                    if (s.renewSurface(widget, first)) {
                        first = true
                    }
                }
                if (widget.showInSmallVideo()) {
                    VideoRenderEngine.targetSmallVideoSurface.processZorder()
                }
                if (widget.showInLiveStream()) {
                    VideoRenderEngine.targetLiveSurface.processZorder()
                }
                if (!first) {
                    widget.releaseSurface()
                }
            } else {
                Log.e("VideoRenderEngine", StringBuilder().append("renewSurface failed. ").append(widget)
                    .append(" not in liveWidgets. ").toString())
            }
        }
    }
}
