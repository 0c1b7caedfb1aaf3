/*
 * Wraps one H264VideoBaseSurface that plays a video file for a set repeat count and exposes it to
 * the render engine through getSurface. create must run first. It builds and initializes the
 * surface and keeps it only when initialization succeeds, so until then the pause, resume, stop,
 * seek and loop calls do nothing. releaseSurface stops playback, detaches both listeners and hands
 * the surface back to the engine's renderer.
 */
package com.bralefen.video_render.widget

import com.bralefen.env.AppEnvLite
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.gift.H264VideoBaseSurface
import com.bralefen.video_render.gift.IH5PlayStateListener
import com.bribenor.SourceBaseSurface

class H264VideoWidget(var path: String, var repeatTime: Int = 1, zOrder: Int, var listener: IH5PlayStateListener? = null) : BaseWidget(true, false, true){
    init {
        setZOrder(zOrder)
    }

    override fun getSurface(): SourceBaseSurface? = h264VideoBaseSurface

    var h264VideoBaseSurface: H264VideoBaseSurface? = null

    companion object {
        const val TAG = "H5VideoPlayerWidget"
    }

    override fun create(): Boolean {
        super.create()
        // A second create first returns the previous surface to the renderer, so the old surface
        // is not kept alongside the new one.
        if (h264VideoBaseSurface!=null){
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(h264VideoBaseSurface)
            h264VideoBaseSurface = null
        }
        val videoSurface = H264VideoBaseSurface(AppEnvLite.getContext(), VideoRenderEngine.mHandler)
        val initH5Ret: Int = videoSurface.initH5H264(path, repeatTime, false)
        listener?.let { videoSurface.setPlayStateListener(it) }
        // A negative init result makes create fail. The surface just built is released and the
        // field stays null, so getSurface returns null.
        if (initH5Ret < 0) {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(videoSurface)
            return false
        }
        h264VideoBaseSurface = videoSurface
        return true
    }

    fun pause(){
        h264VideoBaseSurface?.pausePlay()
    }

    fun resume(){
        h264VideoBaseSurface?.resumePlay()
    }

    fun stop(){
        h264VideoBaseSurface?.stopPlay()
    }

    fun seekto(time:Int = 0){
        h264VideoBaseSurface?.seekTo(time)
    }

    fun setLooping(loop: Boolean = false){
        h264VideoBaseSurface?.setLooping(loop)
    }

    override fun releaseSurface() {
        if (h264VideoBaseSurface == null) return
        h264VideoBaseSurface?.release()
        h264VideoBaseSurface?.setPlayStateListener(null)
        listener = null
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(h264VideoBaseSurface)
    }

}
