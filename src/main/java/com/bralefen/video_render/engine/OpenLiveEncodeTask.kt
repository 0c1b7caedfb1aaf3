/*
 * Starts live encoding on the shared VideoRenderEngine renderer when run, using the engine's
 * current live width and height, the given bit rate and encoder type, and the listener wrapped in
 * a VideoRecordAdapter, then logs the renderer's return code.
 */
package com.bralefen.video_render.engine

import com.bralefen.utils.LivingLog
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.recoder.VideoRecordAdapter

internal class OpenLiveEncodeTask(private val videoCapListener: IVideoRecordListener,
                                           private val nEncBitsRate: Int,
                                           private val nEncoderType: Int) : Runnable {
    override fun run() {
        val engine = VideoRenderEngine
        val ret = engine.mBaseGlRenderer.openLiveEncode(VideoRecordAdapter(videoCapListener),
                engine.liveVideoWidth, engine.liveVideoHeight, nEncBitsRate, 15, 1, nEncoderType)
        LivingLog.i("VideoRenderEngine", "startLive openLiveEncode(${engine.liveVideoWidth},${engine.liveVideoHeight}) = $ret")
    }
}
