/*
 * Passes encoded video callbacks from the video_cap_interf source on to a replaceable
 * IVideoRecordListener, logging any exception the listener throws so that each callback still
 * returns 0. When a BlackWhiteList switch is on, it may shorten a frame's reported size before
 * passing it on. After end of stream it can also close the local encoder.
 */
package com.bralefen.video_render.recoder

import android.util.Log

import com.bralefen.cloudcontrol.BlackWhiteList
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.engine.VideoRenderEngine
import com.interf.video_cap_interf

import java.nio.ByteBuffer

class VideoRecordAdapter @JvmOverloads constructor(
    private var videoCapListener: IVideoRecordListener?,
    private var mCloseLocalEncoderAfterEof: Boolean = false
) :
    video_cap_interf {

    override fun onCapEs(frame: ByteBuffer, size: Int, pts: Long, dts: Long, flag: Int): Int {
        var size = size
        if (BlackWhiteList.isWhiteLocalVideoIosPlayError()) {
            var `is`: Int = 0
            // Only frames with bit 0 of flag clear and more than 8 bytes are checked. The absolute
            // get(index) reads leave the buffer's position unchanged.
            if (flag and 1 == 0 && size > 8) {
                var i: Int = 0
                i = 0
                // Count zero bytes among the last 8 bytes of the frame
                while (i < 8) {
                    run {
                        if (frame.get(size - 1 - i) == 0.toByte()) {
                            `is`++
                        }
                    }
                    i++
                }
                // For example, with 6 zeros in the last 8 bytes and size 100, the listener
                // receives size 92. The buffer's bytes are not altered.
                if (`is` >= 6) {
                    size = size - 8
                }
            }
        }
        try {
            videoCapListener?.onCapEs(frame, size, pts, dts, flag)
        } catch (e: Exception) {
            Log.e(TAG, "onCapEs", e)
        }
        return 0
    }

    override fun onEof(): Int {
        try {
            videoCapListener?.onEof()
        } catch (e: Exception) {
            Log.e(TAG, "onEof", e)
        }
        // This runs after the listener has handled end of stream. The close is posted to the
        // render thread rather than run on the caller's thread.
        if (mCloseLocalEncoderAfterEof) {
            VideoRenderEngine.runInRenderThread {
                VideoRenderEngine.mBaseGlRenderer.closeLocalEncode()
            }
        }
        return 0
    }

    override fun onErr(errcode: Int): Int {
        try {
            videoCapListener?.onError(errcode)
        } catch (e: Exception) {
            Log.e(TAG, "onErr " + errcode, e)

        }
        return 0
    }

    override fun onFlag(flag: Int): Int {
        try {
            videoCapListener?.onFlag(flag)
        } catch (e: Exception) {
            Log.e(TAG, "onFlag", e)
        }
        return 0
    }

    /**
     * A null listener is allowed. The callbacks then forward nothing, but size trimming and the
     * encoder close still happen.
     */
    fun setListener(listener: IVideoRecordListener?) {
        videoCapListener = listener
    }

    companion object {
        private const val TAG: String = "VideoRenderSurfaceView"
    }
}
