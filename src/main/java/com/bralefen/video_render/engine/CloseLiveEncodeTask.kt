package com.bralefen.video_render.engine

/**
 * Closes the live encoder opened by OpenLiveEncodeTask when run.
 */
internal val CloseLiveEncodeTask = Runnable { VideoRenderEngine.mBaseGlRenderer.closeLiveEncode() }
