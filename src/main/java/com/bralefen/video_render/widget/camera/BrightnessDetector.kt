/*
 * Builds render-pipeline branches that measure face brightness on a source surface and,
 * optionally, detect faces on it, reporting results through mBrightnessListener.
 * openBrightnessDetector posts setup to the render thread. There, a FaceBrightnessDetector is fed
 * by a GetFaceBrightnessBaseRender attached to the source surface, and its output is also drawn
 * into a preview region of the screen surface. Face points for that render come from the camera
 * control when one is given; otherwise they come from the FaceDetectionBaseSurface built by
 * newnFaceDetector, so that detector must exist first for the camera-less path to return data.
 * Both branches share mDetectingSurface, and each release method clears it.
 */
package com.bralefen.video_render.widget.camera

import android.os.Environment
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.BrightnessListener
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.FaceBrightnessDetector
import com.bribenor.FaceDetectionBaseSurface
import com.bribenor.FaceUBaseSurface
import com.bribenor.SourceBaseSurface
import com.qihoo.faceapi.util.QhFaceInfo
import java.io.File

class BrightnessDetector {

    //显示检测到的人脸区域
    private var mShowDetectedSurface = false

    private var mDetectingFace = false

    // render
    private var mFaceBrightnessDetector: FaceBrightnessDetector? = null
    private var mFaceDetector: FaceDetectionBaseSurface? = null

    private var mDetectingSurface: BaseSurface? = null

    /**
     * Index passed to getBrightnessTypeName; it is only ever 0 in this class, so the reported name
     * is "YUV.Y : ".
     */
    private var mBrightnessTypeIndex = 0
    private val mBrightnessType = 1

    /**
     * Passed to GetFaceBrightnessBaseRender as its detection gap.
     */
    private val mGapOfDetection = 15

    var mBrightnessListener: BrightnessListener? = null

    /**
     * Divisor for the face detector's working size. It also scales the normalized face points,
     * e.g. a 1280x720 source gives 320x180.
     */
    private val mFaceScale = 4

    fun openBrightnessDetector(
        baseSurface: SourceBaseSurface,
        cameraControl: IBaseCameraControl?,
        screenSurface: TargetScreenSurface
    ) {
        // Setup runs on the render thread; any throwable is caught and logged together with the
        // three inputs instead of escaping that thread.
        VideoRenderEngine.runInRenderThread {
            try {
                _openBrightnessDetector(baseSurface, cameraControl, screenSurface)
            } catch (e: Throwable) {
                LivingLog.e("BrightnessDetector", "baseSurface=$baseSurface  cameraControl=$cameraControl  screenSurface=$screenSurface", e)
            }
        }
    }

    private fun _openBrightnessDetector(
        baseSurface: SourceBaseSurface,
        cameraControl: IBaseCameraControl?,
        screenSurface: TargetScreenSurface
    ) {

        // This guard makes repeated opens no-ops until releaseBrightnessDetector nulls the
        // detector.
        if (mFaceBrightnessDetector == null) {
            mFaceBrightnessDetector = FaceBrightnessDetector(
                mShowDetectedSurface,
                object : FaceBrightnessDetector.FaceBrightnessListener {
                    override fun onFaceBrightness(faceBrightness: Float) {
                        if (mBrightnessListener != null) {
                            // Converts a fraction to a percentage by truncation, e.g. 0.427
                            // becomes 42.
                            mBrightnessListener!!.onFaceBrightness((faceBrightness * 100).toInt())
                        }
                    }
                }
            )

            //传入render管道
            //将需要检测亮度的texture，生成一个退化图像的render
            mDetectingSurface = baseSurface

            // The detector target is square and a third of the source width, e.g. a width of 1080
            // gives 360x360.
            val w: Int = baseSurface.surfaceWidth / 3
            val h: Int = w
            mFaceBrightnessDetector!!.init(null, w, h)

            //render->getface
            //获取人脸信息
            val render: FaceBrightnessDetector.GetFaceBrightnessBaseRender = FaceBrightnessDetector.GetFaceBrightnessBaseRender(
                baseSurface.textureType,
                mBrightnessType,
                mGapOfDetection,
                object : FaceUBaseSurface.FaceUBaseSurfaceListener {
                    override fun onFaceUStateChanged(
                        faceUBaseSurface: FaceUBaseSurface,
                        state: Int,
                        errorCode: Int
                    ) {
                    }

                    override fun onGetFaceInfo(
                        infos: Array<FaceUBaseSurface.FaceUFaceInfo>,
                        timestamp: Long
                    ): Int {
                        if (cameraControl != null) {
                            // Returns 0 when the camera control filled the infos, and -1 when it
                            // did not.
                            return if (cameraControl.getFacePointF(infos, false)) {
                                0
                            } else {
                                -1
                            }
                        } else {
                            // Without a face detector or a current face result, this reports -1
                            // and leaves infos untouched.
                            val faceInfo: QhFaceInfo = mFaceDetector?.faceInfo ?: return -1
                            val info = infos[0]
                            // The detector size must match the scale used in newnFaceDetector,
                            // because the normalized points are multiplied by it below.
                            info.mFaceDetWidth = mDetectingSurface!!.surfaceWidth / mFaceScale
                            info.mFaceDetHeight = mDetectingSurface!!.surfaceHeight / mFaceScale
                            info.mFrontCamera = false

                            // Only infos[0] is filled. The face points array holds 95 interleaved
                            // x,y pairs, e.g. point 3 reads indices 6 and 7; an x of 0.5 at width
                            // 320 gives 160.
                            for (i in 0 until 95) {
                                info.mFacePoints[i].x = faceInfo.points[i * 2 + 0] * info.mFaceDetWidth
                                info.mFacePoints[i].y = faceInfo.points[i * 2 + 1] * info.mFaceDetHeight
                            }
                            info.mDetected = true
                            info.mOpenMouth = faceInfo.isMouthOpen == 1
                            info.mAngleX = faceInfo.attrs_3D[0]
                            info.mAngleY = faceInfo.attrs_3D[1]
                            info.mAngleZ = faceInfo.attrs_3D[2]
                        }
                        return 0
                    }

                    override fun onGetFaceUInstructions(ins: String): String? = null
                }
            )

            //createrenderpip
            val baseRender: BaseRender? = VideoRenderEngine
                .mBaseGlRenderer
                .addBaseRender(baseSurface, render, mFaceBrightnessDetector, false)
            // Renders the source into the whole w-by-h detector target.
            baseRender?.setViewport(BaseRender.DisplayMode.FULL, 0, 0, w, h)
            val screenRender: BaseRender? = VideoRenderEngine
                .mBaseGlRenderer
                .addBaseRender(mFaceBrightnessDetector, screenSurface.screenSurface, false)
            // Draws the detector output at offset (40, 300) on the screen surface at the same
            // w-by-h size.
            screenRender?.setViewport(
                BaseRender.DisplayMode.FULL,
                40,
                300,
                w,
                h
            )
            mBrightnessListener?.onChangeBrightnessType(getBrightnessTypeName(mBrightnessTypeIndex))
        }
    }

    fun releaseBrightnessDetector() {
        VideoRenderEngine.runInRenderThread {
            // Release runs on the render thread. Nulling the detector lets the next open rebuild
            // the whole branch.
            if (VideoRenderEngine.mBaseGlRenderer != null
                && mFaceBrightnessDetector != null
            ) {
                VideoRenderEngine
                    .mBaseGlRenderer.releaseBaseSurface(mFaceBrightnessDetector)
                mFaceBrightnessDetector = null
                mDetectingSurface = null
            }
        }
    }

    private fun getBrightnessTypeName(index: Int): String {
        return when (index) {
            0 -> {
                "YUV.Y : "
            }
            2 -> {
                "HSV.V : "
            }
            1 -> {
                "HSL.L : "
            }
            else -> {
                "None"
            }
        }
    }

    fun newnFaceDetector(
        baseSurface: SourceBaseSurface,
        screenSurface: TargetScreenSurface
    ) {
        if (mFaceDetector == null) {
            mFaceDetector = FaceDetectionBaseSurface(mShowDetectedSurface)

            mDetectingSurface = baseSurface

            // For example, a 1280x720 source gives a 320x180 detector.
            var w = baseSurface.surfaceWidth / mFaceScale
            var h = baseSurface.surfaceHeight / mFaceScale

            mFaceDetector?.let {
                // The model directory is "worksdir/model" under external storage.
                it.init(Environment.getExternalStorageDirectory().absolutePath + File.separator + "worksdir" + File.separator + "model", null, w, h)
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    baseSurface,
                    mFaceDetector,
                    false
                ).setViewport(BaseRender.DisplayMode.FULL, 0, 0, w, h)
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mFaceDetector,
                    screenSurface.screenSurface,
                    false
                ).setViewport(BaseRender.DisplayMode.FULL, 1040 - w, 300, w, h)
            }
        }
    }

    /**
     * Unlike releaseBrightnessDetector, this runs on the calling thread. It also clears the
     * mDetectingSurface shared with the brightness branch.
     */
    fun releaseFaceDetector() {
        if (mFaceDetector != null) {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mFaceDetector)
            mFaceDetector = null
            mDetectingSurface = null
        }
    }
}
