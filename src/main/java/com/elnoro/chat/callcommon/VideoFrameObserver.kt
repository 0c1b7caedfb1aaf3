/*
 * Applies beauty rendering to locally captured frames before the engine sends them on. Each
 * texture frame is passed to FuRenderControl on the GL thread of a TextureBufferHelper that is
 * created lazily from the first frame's EGL context. The buffer that comes back replaces the
 * frame's own. Frames that are null or not texture-backed are left unchanged and the callback
 * returns false. The helper lives until release(). Every other observer callback opts out by
 * returning false or fixed values.
 */
package com.elnoro.chat.callcommon

import android.util.Log
import com.elnoro.chat.roomlive.video.FuRenderControl
import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame
import io.agora.rtc2.video.IVideoFrameObserver
import java.util.concurrent.Callable

/**
 * Agora 美颜处理
 */
class VideoFrameObserver(val fuRenderControl: FuRenderControl) : IVideoFrameObserver {

    private var frameCount = 0
    private var textureBufferHelper: TextureBufferHelper? = null

    override fun onCaptureVideoFrame(videoFrame: VideoFrame?): Boolean {
        if (videoFrame == null) {
            return false
        }

        // Only texture-backed frames can be rendered; any other buffer type ends here with false.
        val buffer : VideoFrame.TextureBuffer?  = videoFrame.buffer as? VideoFrame.TextureBuffer? ?: return false

        // 美颜
        if (textureBufferHelper == null) {
            // The helper is built once, from the first frame's EGL context, and every later frame
            // reuses it.
            textureBufferHelper = TextureBufferHelper.create("FuRenderThread", buffer!!.eglBaseContext)
        }
        if (textureBufferHelper == null) {
            Log.e("LiveVideo", "Failed to create texture buffer helper!")
            return false
        }
        // The render runs on the helper's GL thread and its buffer is used here; a null result
        // leaves the frame untouched and returns false.
        val result = textureBufferHelper?.invoke(Callable<VideoFrame.TextureBuffer?>{ return@Callable fuRenderControl.result(buffer!!, videoFrame)}) ?: return false


        // Rotation and timestamp are carried over, so only the pixel data changes.
        videoFrame.replaceBuffer(result, videoFrame.rotation, videoFrame.timestampNs)
        return true
    }

    /** Ends the helper's render thread and GL context once the engine sends no more frames. */
    fun release() {
        textureBufferHelper?.dispose()
        textureBufferHelper = null
    }

    override fun onRenderVideoFrame(channelId: String?, uid: Int, videoFrame: VideoFrame?): Boolean {
        return false
    }

    override fun getVideoFormatPreference(): Int {
        return 1
    }

    override fun onScreenCaptureVideoFrame(videoFrame: VideoFrame?): Boolean {
        return false
    }

    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaPlayerId: Int): Boolean {
        return false
    }

    override fun getVideoFrameProcessMode(): Int {
        return 1
    }

    override fun getRotationApplied(): Int {
        return 0
    }

    override fun getMirrorApplied(type: Int): Boolean {
        return false
    }

}
