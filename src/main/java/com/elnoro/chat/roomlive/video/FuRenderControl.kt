package com.elnoro.chat.roomlive.video

import android.content.Context
import com.faceunity.core.enumeration.CameraFacingEnum
import com.faceunity.nama.FURenderer
import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame

/**
 * The FaceUnity beauty pass over the camera's texture frames: the renderer draws each frame's
 * texture with its rotation, and the drawn texture goes back to the RTC engine as an RGB buffer
 * of the same size and transform.
 */
class FuRenderControl {
    val renderer = FURenderer()
    /** The camera the frames come from; the anchor page switches it with the engine's camera. */
    var cameraFacing = CameraFacingEnum.CAMERA_FRONT
    /** Whether the camera's frames are paused. */
    var isCameraPause = false
    private var textureHelper: TextureBufferHelper? = null

    fun initialize(context: Context) {
        renderer.setup(context.applicationContext)
    }

    fun result(buffer: VideoFrame.TextureBuffer, frame: VideoFrame): VideoFrame.TextureBuffer? {
        val helper = textureHelper
            ?: TextureBufferHelper.create("FuRenderControl", buffer.eglBaseContext).also { textureHelper = it }
        renderer.setRotation(frame.rotation)
        val texture = renderer.renderTexture(buffer.textureId, buffer.width, buffer.height)
        return helper.wrapTextureBuffer(
            buffer.width, buffer.height, VideoFrame.TextureBuffer.Type.RGB, texture, buffer.transformMatrix
        )
    }

    fun release() {
        renderer.release()
        textureHelper?.dispose()
        textureHelper = null
    }
}
