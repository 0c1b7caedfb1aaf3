/*
 * Video surface listener that releases the surface through the engine renderer on any state
 * change, whatever the state; first frames are ignored.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.VideoBaseSurface

class VirtualPKActionNameInitListener : VideoBaseSurface.VideoBaseSurfaceListener {
    override fun onFirstFrame() {
    }

    override fun onVideoStateChanged(videoBaseSurface: VideoBaseSurface, state: Int, playPos: Int) {
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(videoBaseSurface)
    }

}
