/*
 * Feeds a URL into an H264Surface built on the engine handler and exposes it through getSurface.
 * Unlike the other widgets, it builds the surface before calling super.create and returns that
 * call's result.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface

class H264Widget(var url: String) : BaseWidget(false, false, false) {
    override fun create(): Boolean {
        var surface = H264Surface(VideoRenderEngine.mHandler)
        this.surface = surface
        surface?.setData(url)
        return super.create()
    }

    override fun releaseSurface() {
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(surface)
    }

    private var surface: H264Surface? = null

    override fun getSurface(): SourceBaseSurface? = surface
}
