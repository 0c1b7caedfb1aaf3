/*
 * Builds a deferred action that calls resetWidgetOnScreen on the given screen surface.
 */
package com.bralefen.video_render.engine

internal fun ResetWidgetOnScreenTask(screen: TargetScreenSurface): () -> Unit = { with(screen) { resetWidgetOnScreen() } }
