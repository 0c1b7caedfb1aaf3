package com.bralefen.video_render.engine

/**
 * Internal [Runnable] wrapper for Kotlin/SAM interop when posting work to the render thread.
 */
internal class RunInRenderThreadTask(private val runnable: Function0<Unit>) : Runnable {
    /**
     * The wrapped function runs on whichever thread executes this Runnable.
     */
    override fun run() {
        runnable()
    }
}
