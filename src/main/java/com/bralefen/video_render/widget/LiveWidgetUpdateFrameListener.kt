/*
 * Single-method callback for frame updates, separate from LiveWidgetSurface's nested listener.
 */
package com.bralefen.video_render.widget

interface LiveWidgetUpdateFrameListener {

    fun updateFrame()
}
