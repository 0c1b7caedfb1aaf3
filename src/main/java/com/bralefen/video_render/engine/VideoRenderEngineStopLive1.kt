package com.bralefen.video_render.engine

/**
 * Closes the live encoder opened by VideoRenderEngineStartLive1 when run.
 */
internal val VideoRenderEngineStopLive1 = Runnable { VideoRenderEngine.mBaseGlRenderer.closeLiveEncode() }
