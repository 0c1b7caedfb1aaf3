/*
 * Wraps a Kotlin function as a Runnable so engine work can go to APIs that take one.
 */
package com.bralefen.video_render.engine

internal class EngineTask constructor(private val doTask: () -> Unit) : Runnable {
    override fun run() {
        doTask()
    }
}
