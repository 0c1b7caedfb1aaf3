/*
 * On resume, restarts live encoding in the base renderer, but only while the engine is live.
 */
package com.bralefen.video_render.engine

internal object OnResumeTask : Runnable {
    override fun run() {
        if (VideoRenderEngine.mLiving) {
            VideoRenderEngine.mBaseGlRenderer.resumeLiveEncode()
        }
    }
}
