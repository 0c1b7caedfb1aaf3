/*
 * Renders one incoming texture frame through the fragment's renderer and wraps the result as a new
 * RGB texture buffer, returning null when the frame is dropped. It reads and writes two
 * LiveVideoFragment fields: lastTextureId, which must match the incoming texture before anything
 * is rendered, and skipFrameCount, a countdown of dropped frames. The result is also null while
 * the helper's texture is still in use.
 */
package com.elnoro.chat.roomlive.video

import android.util.Log
import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame
import java.util.concurrent.Callable

class TextureWrapTask constructor(private val textureHelper: TextureBufferHelper,
                                  private val fragment: LiveVideoFragment,
                                  private val textureBuffer: VideoFrame.TextureBuffer,
                                  private val frame: VideoFrame) : Callable<VideoFrame.TextureBuffer?> {
    override fun call(): VideoFrame.TextureBuffer? {
        var buffer: VideoFrame.TextureBuffer? = null
        if (!textureHelper.isTextureInUse) {
            // A new texture id is stored and its first frame dropped, so rendering starts on the
            // next frame with the same id.
            if (fragment.lastTextureId != textureBuffer.textureId) {
                Log.w("LiveVideo","lastTexture:${fragment.lastTextureId},current:${textureBuffer.textureId}")
                fragment.lastTextureId =textureBuffer.textureId
                return null
            }
            val width = textureBuffer.width
            val height = textureBuffer.height
            fragment.renderControl.renderer.setRotation(frame.rotation)
            val outText = fragment.renderControl.renderer.renderTexture(
                    textureBuffer.textureId,
                    width, height)
            // once the tracker reports nothing, the next five frames are dropped
            if(fragment.renderControl.renderer.tracker.trackedCount()>0){
                fragment.skipFrameCount =5
            }else{
                // Post-decrement: from 5 the checks see 5, 4, 3, 2 and 1 and drop those frames,
                // the sixth sees 0 and renders, and the count keeps falling below zero until
                // tracking resets it.
                if(fragment.skipFrameCount-->0){
                    return null
                }
            }
            buffer = textureHelper.wrapTextureBuffer(
                    width, height, VideoFrame.TextureBuffer.Type.RGB,
                    outText,  textureBuffer.transformMatrix)
        }
        return buffer
    }

}
