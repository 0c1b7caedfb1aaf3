package com.bralefen.video_render.engine

/**
 * Updates the live stream bitrate on the renderer.
 */
internal class SetHardLiveBitrateTask(private val targetBitrate: Int) : Runnable {
    override fun run() {
        // The value is passed unchanged, with no range check here.
        VideoRenderEngine.mBaseGlRenderer.setLiveBitrate(targetBitrate)
    }
}
