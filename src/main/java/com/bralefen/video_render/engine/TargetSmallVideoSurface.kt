/*
 * Treats the engine's local recording surface as a target and keeps small-video widgets raised on
 * it.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bribenor.BaseSurface

open class TargetSmallVideoSurface : TargetBaseSurface() {
    private val TAG = "TargetLocalSurface"

    override fun getSurface(): BaseSurface? {
        return VideoRenderEngine.mBaseGlRenderer.localBaseSurface
    }

    override fun processZorder() {
        LivingLog.d(TAG, "processZorder------------")
        for (w in mWidgets) {
            LivingLog.d(TAG, "processZorder zoder=" + w.getZorder() + " sub=" + w.getZorderSub() + " " + w)
            // Widgets not marked for small video stay listed but are never raised.
            if (w.showInSmallVideo()) {
                w.getSurface()?.setZOrderAtTheTopOfTarget(VideoRenderEngine.mBaseGlRenderer.localBaseSurface)
            }
        }
    }
}
