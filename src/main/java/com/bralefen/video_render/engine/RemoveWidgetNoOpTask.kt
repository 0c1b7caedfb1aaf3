package com.bralefen.video_render.engine

/**
 * No-op task for widget removal.
 */
internal object RemoveWidgetNoOpTask : Function0<Unit> {
    /**
     * It does nothing, so it can fill a removal-task slot with no effect.
     */
    override fun invoke() { /* nothing */ }
}
