/*
 * Shows a video-backed particle effect as a transparent widget. create() lazily builds a
 * Video2BaseSurface that plays url through its own MediaPlayerInterface, and getSurface exposes
 * that surface. releaseSurface frees the surface through the shared renderer, releases the player
 * and nulls both, so a later create() rebuilds them.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.MediaPlayerInterface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface
import com.bribenor.Video2BaseSurface

class ParticleWidget(val url: String, val type: Int) : BaseWidget(true, true, transparent = true){
    private var mParticleSurface: Video2BaseSurface? = null
    private var mParticPlayerInterface: MediaPlayerInterface? =null
    override fun create(): Boolean {
        // The null check makes repeated create() calls reuse the existing surface and player
        // instead of opening the url again.
        if (mParticleSurface == null) {
            mParticleSurface = Video2BaseSurface()
            mParticPlayerInterface = MediaPlayerInterface()
            mParticleSurface!!.initWithUrl(url, 0, mParticPlayerInterface, null, null)
        }
        return super.create()
    }

    override fun getSurface(): SourceBaseSurface? {
        return mParticleSurface
    }

    override fun releaseSurface() {
        if (mParticleSurface != null) {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mParticleSurface)
            mParticleSurface = null
        }
        if (mParticPlayerInterface != null) {
            mParticPlayerInterface!!.release()
            mParticPlayerInterface = null
        }
    }

}
