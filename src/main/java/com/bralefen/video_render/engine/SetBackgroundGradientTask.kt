package com.bralefen.video_render.engine

/**
 * Applies the same background gradient to each of the given [targets].
 */
internal class SetBackgroundGradientTask(
    private val targets: Array<TargetBaseSurface>,
    private val colors: IntArray,
    private val pointsAndColors: FloatArray,
) : Runnable {
    override fun run() {
        // Every target receives the same two arrays; an empty targets array does nothing.
        for (t in targets) {
            t.setBackgroundGradient(colors, pointsAndColors)
        }
    }
}
