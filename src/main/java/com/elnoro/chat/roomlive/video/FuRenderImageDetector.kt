/*
 * Checks whether an image file contains a face, using the FaceUnity tracker. prepare() loads
 * BeautyRes on a background coroutine. detectFace builds its FuRenderControl, in IMAGE detect
 * mode, only once BeautyRes reports ready, and returns false until then. The decoded bitmap's
 * pixels are copied into a byte array and passed to fuTrackFace. Any value above zero from
 * controller.k() counts as a face.
 */
package com.elnoro.chat.roomlive.video

import android.app.Application
import android.graphics.BitmapFactory
import com.faceunity.core.enumeration.FUFaceProcessorDetectModeEnum
import com.faceunity.core.support.SDKController
import com.faceunity.core.utils.FULogger
import com.faceunity.wrapper.faceunity
import com.bralefen.utils.LivingLog
import com.netease.biz_live.yunxin.live.anchor.ui.BeautyRes
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FuRenderImageDetector(val application: Application) {
    private var renderControl: FuRenderControl? = null

    fun detectFace(path: String): Boolean {
        // The renderer is created at most once; if resources are not ready it stays null and
        // creation is retried on the next call.
        if (renderControl == null && BeautyRes.isPrepared()) {
            renderControl = FuRenderControl().also {
                it.initialize(application)
                it.renderer.setFaceProcessorDetectMode(FUFaceProcessorDetectModeEnum.IMAGE)
            }
        }
        if (renderControl == null) {
            return false
        }
        val bitmap = BitmapFactory.decodeFile(path) ?: return false
        // Sized rowBytes × height, the span copyPixelsToBuffer writes; e.g. 100×50 ARGB_8888 gives
        // 400 × 50 = 20000 bytes.
        val byteBuffer = ByteBuffer.allocate(bitmap.rowBytes * bitmap.height);
        bitmap.copyPixelsToBuffer(byteBuffer);
        val faceNumber = if (renderControl != null) {
            val bytes = byteBuffer.array()
            val width = bitmap.width
            val height = bitmap.height
            // A zero-sized bitmap skips tracking and is reported as no face.
            if (width > 0 && height > 0) {
                val controller = SDKController.b
                val rotationMode = faceunity.fuGetCurrentRotationMode()
                FULogger.a("KIT_SDKController", "fuGetCurrentRotationMode :$rotationMode  remark:${rotationMode * 90}度")
                // 4 is the pixel format passed to the tracker
                val trackResult = faceunity.fuTrackFace(bytes, 4, width, height)
                FULogger.d("KIT_SDKController", "fuTrackFace  format:4   w:$width   h:$height   res:$trackResult")
                // The value of k() becomes faceNumber, while trackResult is only logged.
                controller.k()
            } else {
                0
            }
        } else {
            0
        }
        LivingLog.d("FuRenderImage", "hasFace:${faceNumber > 0}");
        // Recycled only after the pixels have been copied; the bitmap is not usable afterward.
        bitmap.recycle();
        return faceNumber > 0;
    }

    fun prepare() {
        // Runs in GlobalScope, so loading is not cancelled with any caller's lifecycle.
        GlobalScope.launch(Dispatchers.Default) {
            BeautyRes.prepareFuRender(application)
        }
    }

    companion object
}
