/*
 * Wraps the container's camera source as a live effect widget. Camera and beauty requests (zoom,
 * flash, focus, filters, face points, mirror) are forwarded to the container's camera control.
 * FaceU sticker, game, gesture and particle widgets are layered on top through
 * addWidget/removeWidget. An optional camera-movement mode inserts three offscreen framebuffers
 * between the widget surface and the screen, live and local targets; EffectsControler and an
 * MTActionManager then drive that chain on every draw. Render-graph edits run on the GL work
 * thread, either inline when already on it or queued, and cached beauty settings are replayed on
 * screen attach and when plugin downloads finish.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import com.engine.logfile.LogManagerLite
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.CameraHardRender
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.FaceUFaceInfo
import com.bralefen.video_render.GestureTransferInfo
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.BeautyProtectCallback
import com.bralefen.video_render.base.CameraControlCallback
import com.bralefen.video_render.base.IBaseCameraControl
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.plugin.ToffeeFilterHelper
import com.bralefen.video_render.plugin.UseFaceUListener
import com.bralefen.video_render.widget.camera.BrightnessDetector
import com.bralefen.video_render.widget.ogre.GestureLayer
import com.interf.pcm_cap_interf
import com.welsatix.effect.MTActionManager
import com.welsatix.effect.MTActionTargetListener
import com.welsatix.ogre.base.MTOgreBaseListener
import com.bribenor.BaseFilterBaseRender
import com.bribenor.BaseGLRenderer
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.BitmapBaseSurface
import com.bribenor.FaceUBaseSurface
import com.bribenor.FramebufferBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.SquareTexturesBaseRender
import com.bribenor.ToffeeFilterBaseRender
import com.utils.base.BaseAudAnalyse
import com.utils.base.BaseAudioEffect
import java.nio.ByteBuffer

/**
 * Camera-backed live widget. The isLand argument is copied into a mutable field, and when it is
 * true the init block swaps the inherited mWidth and mHeight once, so landscape dimensions are
 * stored width-first.
 */
class LiveCameraEffectWidget(
    isLand: Boolean,
    renderItemInfo: RenderItemInfo,
    showInSmallVideo: Boolean,
    showInLiveStream: Boolean,
    zorder: Int
) : LiveEffectWidget(renderItemInfo, showInSmallVideo, showInLiveStream, zorder) {

    /**
     * Path of the PNG now loaded into mAuxFilterBaseSurface, or empty when none is loaded.
     * setAuxFilter compares against it and skips a request for the same path, so startCamera,
     * stopCamera and onAttachScreen clear it to force the next call to reapply.
     */
    private var mAuxFilterPngUrl: String =""
    /**
     * Filter id handed to BaseFilterBaseRender; 0 means no aux filter. setAuxFilter maps its index
     * argument 0 to 142 and 1 to 204, and onAttachScreen maps those two ids back to indexes.
     */
    private var mAuxFilterIndex: Int = 0
    /**
     * Bitmap surface used as the second input of the aux filter render; it is released and nulled
     * when an empty path clears the filter.
     */
    private var mAuxFilterBaseSurface: BitmapBaseSurface? = null
    /**
     * First framebuffer of the camera-movement chain: source -> mCmFaceUFramebuffer ->
     * mCmEffectsFramebuffer -> mCameraMovmentFramebuffer. All three are null while the effect is
     * closed.
     */
    private var mCmFaceUFramebuffer: FramebufferBaseSurface? = null
    private var mCmEffectsFramebuffer: FramebufferBaseSurface? = null
    /**
     * Last framebuffer of the chain. A non-null value is the check used everywhere to tell whether
     * the chain is open, and getSurface returns it in place of the base surface.
     */
    private var mCameraMovmentFramebuffer: FramebufferBaseSurface? = null
    /**
     * Shader render chosen by setEffect between the FaceU and effects framebuffers; null when the
     * "Effects" name or an unknown name was given.
     */
    private var mCurrentToffeeFilterBaseRender: ToffeeFilterBaseRender? = null
    /**
     * Wall-clock milliseconds at the last setEffect call; EffectsControler turns the elapsed time
     * into the shader clock in seconds.
     */
    private var mToffeeStartTime: Long = 0

    /**
     * Mutable copy of the constructor flag, read by isLand(), showGesture and the record-size
     * lookups in setAuxFilter.
     */
    private var isLand: Boolean = isLand
    /**
     * Written only by muteLocalVideoStream and read back by its getters together with
     * mMuteLocalCamera.
     */
    private var mMuteLocalVideoStream: Boolean = false
    private var mMuteLocalCamera: Boolean = false
    private val TAG = "LiveCameraEffectWidget"
    /**
     * Render that draws the effects framebuffer into mCameraMovmentFramebuffer; its size and
     * anchor on the target are what the scale and anchor callbacks change.
     */
    private var mCameraMovmentBaseRender: SquareTexturesBaseRender? = null
    private var gestureWidget: OgreWidget? = null
    private var gestureLayer: GestureLayer? = null
    private var mMuteLocalAudioStream: Boolean = false
    /**
     * Audio capture and frequency analysis manager; created by loadAudioCapture and feeds
     * mAudioPulses.
     */
    private var mNorraTroMgr: NorraTroMgr? = null
    /**
     * Dancing-template player; EffectsControler calls update() on it every draw while the chain is
     * open.
     */
    private var mActionManager: MTActionManager? = null
    private var mFaceUWidget: FaceUWidget? = null
    private var gameWidget: GameWidget? = null
    /**
     * Mirror flag last given to setLiveMirror. New game widgets and the gesture string read it,
     * and each FaceU or game widget creation pushes it to the camera control again.
     */
    private var isLiveMirror:Boolean = false// 是否开启镜像过滤
    private var mBeautyProtectCallback: BeautyProtectCallback? = null
    private var particleWidget: ParticleWidget? = null

    private var faceuGiftListener:FaceuGiftListener? = null
    private var cameraListener:LiveCameraEffectWidgetListener? = null
    /**
     * Set by showFaceU and passed to the camera control whenever the FaceU surface asks for face
     * points.
     */
    private var isGiftFaceu: Boolean = false

    /**
     * -1 means setBeauty has not been called; onAttachScreen and setPluginsDownloadFinished replay
     * the cached values only when it differs from -1.
     */
    private var beautyType: Int = -1 //美颜类型
    private var beaury_dayan: Float = 0f//大眼
    private var beaury_meiyan: Float = 0f//美颜
    private var beaury_nenfu: Float = 0f//嫩肤
    private var beaury_sharpen: Float = 0f//锐化
    private var beaury_shoulian: Float = 0f//瘦脸
    private var beaury_params: Map<String, Float>? = null// 美颜参数

    /**
     * Requested virtual live mode. changeVirtualLiveMode compares against it to drop repeated
     * requests, and onDestroy resets it to 0.
     */
    private var virtualLiveModeType:Int = 0

    init {
        LivingLog.d(TAG, "init isLand=$isLand width=$mWidth height=$mHeight")
        // Example: with mWidth 720 and mHeight 1280 set by the base class, a landscape widget ends
        // with mWidth 1280 and mHeight 720.
        if (isLand) {
            val width = mWidth
            mWidth = mHeight
            mHeight = width
        }
    }

    /**
     * Callbacks from the FaceU surface. A state change ends the sticker and reports to
     * faceuGiftListener, and a face-info request is answered from the camera control.
     */
    private val mFaceUBaseSurfaceListener: FaceUBaseSurface.FaceUBaseSurfaceListener =
        object : FaceUBaseSurface.FaceUBaseSurfaceListener {
            override fun onFaceUStateChanged(baseSurface: FaceUBaseSurface?, state: Int, errorCode: Int) {
                // The widget is removed for every state, so neither a finished nor a failed
                // sticker stays on screen.
                if (mFaceUWidget != null) {
                    removeWidget(mFaceUWidget!!)
                    mFaceUWidget = null
                }
                if (AppEnvLite.DEBUG) {
                    LivingLog.d(TAG, "onFaceUStateChanged state=$state error=$errorCode")
                }
                // State 0 is reported as the end of playback. -1 and every other value are
                // reported as errors and logged with the error code.
                when (state) {
                    -1 -> {
                        faceuGiftListener?.onGiftError()
                        LogManagerLite.getInstance().log("FaceU show error=$errorCode")
                    }
                    0 -> {
                        // 播放结束后回调
                        faceuGiftListener?.onGiftEnd()
                    }
                    else -> {
                        faceuGiftListener?.onGiftError()
                        LogManagerLite.getInstance().log("FaceU show error=$errorCode")
                    }
                }
            }

            // Returns 0 only when the array is non-null, a camera control exists and it filled the
            // face points; every other path returns -1.
            override fun onGetFaceInfo(
                faceUFaceInfos: Array<FaceUBaseSurface.FaceUFaceInfo>?,
                imageID: Long
            ): Int {
                if (faceUFaceInfos != null) {
                    val cameraControl = cameraControl
                    if (cameraControl != null) {
                        return if (cameraControl.getFacePointF(faceUFaceInfos, isGiftFaceu)) 0 else -1
                    }
                }
                return -1
            }

            // No instructions are supplied; always answers null.
            override fun onGetFaceUInstructions(ins: String?): String? {
                return null
            }

        }


    /**
     * Registered with the 3D engine renderer in create() and removed in onDestroy(). The engine
     * pulls gesture or face data from it by message type.
     */
    private val mOgreBaseListener: MTOgreBaseListener = object : MTOgreBaseListener {
        override fun onRequireMessage(oid: String, type: Int): String? {
            // One type constant maps to the gesture string and another to the FaceU string. Any
            // other type gets an empty string; the gesture branch can also yield null when no
            // camera control exists.
            return when(type){
                20480 -> gesture
                1073774592 -> getFuface()
                else -> ""
            }
        }

        // Notifications are ignored and acknowledged with 0.
        override fun onNotify(id: Int, value: Int, desc: String): Int {
            return 0
        }

    }

    /// 获取 faceU
    private fun getFuface(): String {
        // Falls back to an empty string when there is no camera control or its value is null.
        return cameraControl?.fuface?:""
    }

    /**
     * Single reusable slot passed to the camera control by getFacePointF; the slot object is
     * created on first use and kept afterwards.
     */
    private val newInfos = arrayOfNulls<FaceUBaseSurface.FaceUFaceInfo>(1)

    /**
     * Opened against the widget surface in onAttachScreen and released in onDestroy;
     * setBrightnessListener routes its results.
     */
    private var mBrightnessDetector: BrightnessDetector = BrightnessDetector()
    /**
     * Per-draw hook for the camera-movement chain, built with a requested rate of 15. It is added
     * to the GL renderer only while the chain is open.
     */
    private val mEffectsControler: EffectsControler = EffectsControler(this, 15)
    /**
     * Named shader descriptions filled when the chain opens and cleared when it closes; setEffect
     * picks one by name.
     */
    private val mToffeeFilterArray = ArrayList<ToffeeFilterBaseRender.ToffeeFilterInfo>()

    /**
     * Initial scale and normalized anchor applied when the chain is built: full size, centered.
     */
    private val mScale: Float = 1f
    private val mAnchorX: Float = 0.5f
    private val mAnchorY: Float = 0.5f

    // -- 音频脉冲
    private val mAudioPulses: MutableList<Double> = mutableListOf()
    private val mAudioPlusesLock: Any = Any()

    /**
     * The activity is handed to the camera control as well, so the control must exist before this
     * call for it to receive one.
     */
    override fun setActivity(activity: Activity) {
        super.setActivity(activity)
        cameraControl?.setActivity(activity)
    }

    override fun isLand(): Boolean {
        return isLand
    }

    override fun setLand(isLand: Boolean) {
        this.isLand = isLand
    }

    /**
     * Only updates the flag and the camera rotation; unlike init, it does not swap mWidth and
     * mHeight.
     */
    fun setActivityRotation(isLand: Boolean, rotation: Int) {
        LivingLog.d(TAG, "setActivityRotation land=$isLand rotation=$rotation")
        setLand(isLand)
        cameraControl?.setActivityRotation(rotation)
    }

    fun setCameraListener(listener: LiveCameraEffectWidgetListener?) {
        this.cameraListener = listener
    }

    fun getCameraListener(): LiveCameraEffectWidgetListener? {
        return cameraListener
    }

    /**
     * While the camera-movement chain is open, consumers of this widget read the processed
     * framebuffer instead of the raw source.
     */
    override fun getSurface(): SourceBaseSurface? {
        return mCameraMovmentFramebuffer ?: super.getSurface()
    }

    fun addCameraControlCallback(callback: CameraControlCallback?) {
        container.addCameraControlCallback(callback)
    }

    fun removeCameraControlCallback(callback: CameraControlCallback?) {
        container.removeCameraControlCallback(callback)
    }

    /**
     * Read from the container on every access. Methods copy it into a local val first so the null
     * check and the smart cast apply to a single value.
     */
    val cameraControl: IBaseCameraControl?
        get() = container.cameraControl

    fun startCamera() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "startCamera: ")
        }
        // Clearing the cached aux filter path and id afterwards makes the next setAuxFilter call
        // rebuild its renders instead of matching the old path.
        container.start(0)
        mAuxFilterIndex = 0
        mAuxFilterPngUrl = ""
    }

    fun stopCamera() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "stopCamera: ")
        }
        container.stopCamera()
        mAuxFilterIndex = 0
        mAuxFilterPngUrl = ""
    }

    /**
     * Teardown order is: live mode reset, gesture removal, camera-movement chain release, listener
     * removal paired with create(), brightness detector release, camera stop, then super.
     */
    override fun onDestroy() {
        virtualLiveModeType = 0
        closeGesture()
        // The release work is queued when the caller is off the GL thread, so the framebuffers can
        // be freed after super.onDestroy has already returned.
        releaseCameraMovmentOnDestroy()
        VideoRenderEngine.get3DEngineRenderer()?.removeListener(mOgreBaseListener)
        mBrightnessDetector.releaseBrightnessDetector()
        stopCamera()
        super.onDestroy()
    }

    /**
     * Frees the camera-movement chain without rewiring the targets back to the source, unlike
     * closeCameraMovmentEffects.
     */
    private fun releaseCameraMovmentOnDestroy() {
        val runOnRender = Runnable {
            // Nothing to release when the chain was never opened.
            if (mCameraMovmentFramebuffer == null) {
                return@Runnable
            }
            // Must come before the framebuffers are released, because unloading resets scale,
            // anchor and effect through methods that read those framebuffers.
            unloadDancingTemplate()
            VideoRenderEngine.mBaseGlRenderer.removeRunOnDraw(mEffectsControler)
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCmFaceUFramebuffer)
            mCmFaceUFramebuffer = null
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCmEffectsFramebuffer)
            mCmEffectsFramebuffer = null
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCameraMovmentFramebuffer)
            mCameraMovmentFramebuffer = null
            mCameraMovmentBaseRender?.release()
            mCameraMovmentBaseRender = null
            mCurrentToffeeFilterBaseRender?.release()
            mCurrentToffeeFilterBaseRender = null
            mToffeeFilterArray.clear()
        }
        // Render-graph objects are touched only on the GL work thread: the work runs inline there,
        // otherwise it is queued.
        if (VideoRenderEngine.mBaseGlRenderer.workThread == Thread.currentThread()) {
            runOnRender.run()
        } else {
            VideoRenderEngine.mBaseGlRenderer.queueEvent(runOnRender)
        }
    }

    fun muteLocalVideoStream(mute: Boolean, camera: Boolean, muteLink: Boolean) {
        if (AppEnvLite.DEBUG) {
            Log.d(
                TAG,
                "mute: " + mute + ", mMuteLocalVideoStream:" + mMuteLocalVideoStream + ", camera:" + camera + ", mMuteLocalCamera:" + mMuteLocalCamera
            )
        }
        // A call with both flags unchanged returns before storing anything; muteLink is not
        // consulted.
        if (mMuteLocalVideoStream == mute && mMuteLocalCamera == camera) {
            return
        }
        mMuteLocalVideoStream = mute
        mMuteLocalCamera = camera
    }

    fun isMuteLocalVideoStream(): Boolean {
        return mMuteLocalVideoStream;
    }

    fun isMuteLocalCamera(): Boolean {
        return mMuteLocalCamera;
    }

    /**
     * Moves the cached aux filter into locals and clears the cache so setAuxFilter will not skip
     * it, converts the stored id back to an index, replays beauty, reapplies the filter, then runs
     * the base attach and starts brightness detection. Example: id 204 becomes pngType 1, which
     * setAuxFilter converts back to 204. With nothing cached, name is empty and matches the
     * just-cleared path, so setAuxFilter returns without work.
     */
    override fun onAttachScreen(target: TargetScreenSurface) {
        val name = mAuxFilterPngUrl
        val `val` = mAuxFilterIndex
        mAuxFilterPngUrl = ""
        mAuxFilterIndex = 0
        // Any id other than 142 or 204 becomes -1, which setAuxFilter treats as filter id 0.
        var pngType = -1
        if (`val` == 142) {
            pngType = 0
        } else if (`val` == 204) {
            pngType = 1
        }
        if(beautyType != -1){
            setBeauty(beaury_nenfu, beaury_meiyan, beaury_shoulian, beaury_dayan, beaury_sharpen, beaury_params, beautyType)
        }
        setAuxFilter(name, pngType, target)
        super.onAttachScreen(target)
        // Brightness detection is opened only when the widget has a surface.
        val mScreen = liveWidgetSurface
        if (mScreen != null) {
            mBrightnessDetector.openBrightnessDetector(mScreen, cameraControl, target)
        }
    }

    override fun onBlurStarted() {
        mBeautyProtectCallback?.onBlurStarted()
    }

    override fun onBlurStoped() {
        mBeautyProtectCallback?.onBlurStoped()
    }

    fun isFrontCamera(): Boolean {
        // Reports true when no camera control exists.
        return cameraControl?.isFrontCamera ?: true
    }

    fun isZoomSupported():Boolean{
        return cameraControl?.isZoomSupported?:false
    }

    fun getZoom(): Int {
        return cameraControl?.zoom?:0
    }

    fun setZoom(value: Int): Boolean {
        return cameraControl?.setZoom(value) ?: false
    }

    fun getMaxZoom(): Int {
        return cameraControl?.maxZoom?:0
    }

    fun switchCamera(listener: IBaseCameraControl.ISwitchCamemaListener?) {
        cameraControl?.switchCamera(listener)
    }

    /**
     * Asks the camera control to fill the shared slot, then copies detection size, points, camera
     * facing and the five face actions into the caller's object. Returns true on success even when
     * faceInfos is null, and false when there is no camera control or detection failed.
     */
    fun getFacePointF(faceInfos: FaceUFaceInfo?, isGift: Boolean): Boolean {
        val cameraControl = cameraControl
        if (cameraControl != null) {
            // The slot object is created on first use and then reused across calls.
            if (this.newInfos[0] == null) {
                this.newInfos[0] = FaceUBaseSurface.FaceUFaceInfo()
            }
            if (cameraControl.getFacePointF(this.newInfos, isGift)) {
                faceInfos?.apply {
                    mFaceDetHeight = this@LiveCameraEffectWidget.newInfos[0]!!.mFaceDetHeight
                    mFaceDetWidth = this@LiveCameraEffectWidget.newInfos[0]!!.mFaceDetWidth
                    mFacePoints = this@LiveCameraEffectWidget.newInfos[0]!!.mFacePoints
                    mFrontCamera = this@LiveCameraEffectWidget.newInfos[0]!!.mFrontCamera

                    // A new FaceAction is built on each successful call rather than updated in
                    // place.
                    val action = FaceUFaceInfo.FaceAction()
                    action.isMouthOpen = this@LiveCameraEffectWidget.newInfos[0]!!.mOpenMouth
                    action.isHeadLR = this@LiveCameraEffectWidget.newInfos[0]!!.isHeadLR
                    action.isHeadUD = this@LiveCameraEffectWidget.newInfos[0]!!.isHeadUD
                    action.isEyeBlink = this@LiveCameraEffectWidget.newInfos[0]!!.isEyeBlink
                    action.isEyebrowUp = this@LiveCameraEffectWidget.newInfos[0]!!.isEyebrowUp
                    faceAction = action

                }

                return true
            }
        }
        return false
    }

    fun setFilter(filterType: Int, filterPath: String, filter: Float) {
        val cameraControl = cameraControl
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setFilter: path = " + filterPath + ",degree=" + filter + ", type=" + filterType + " camera=" + cameraControl)
        }
        cameraControl?.setFilter(filterType, filterPath, filter)
    }

    /**
     * Every value is cached before being forwarded so onAttachScreen and
     * setPluginsDownloadFinished can replay the same settings. renderItemInfo.beautyType is
     * updated later on the render thread.
     */
    fun setBeauty(nenfu: Float, meiyan: Float, shoulian: Float, dayan: Float, sharpen: Float,params:Map<String,Float>?, beautyType: Int) {
        beaury_nenfu = nenfu
        beaury_meiyan = meiyan
        beaury_shoulian = shoulian
        beaury_dayan = dayan
        beaury_sharpen = sharpen
        beaury_params = params
        this.beautyType = beautyType
        val cameraControl = cameraControl
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setBeauty: nenfu = " + nenfu + ",meiyan=" + meiyan + ",shoulian=" + shoulian + ",dayan=" + dayan + ",sharpen = " + sharpen + ",beautyType = " + beautyType + ", params=" + params + "  -- camera=" + cameraControl)
        }
        cameraControl?.setBeauty(nenfu, meiyan, shoulian, dayan, sharpen,params, beautyType)
        VideoRenderEngine.runInRenderThread { renderItemInfo.beautyType = (beautyType)}
    }

    fun getBeaury_meiyan(): Float {
        return beaury_meiyan
    }

    fun getBeaury_shoulian(): Float {
        return beaury_shoulian
    }

    fun getBeaury_dayan(): Float {
        return beaury_dayan
    }

    fun getBeaury_sharpen(): Float {
        return beaury_sharpen
    }

    fun getBeaury_params(): Map<String, Float>? {
        return beaury_params
    }

    fun setBeaury_params(beaury_params: Map<String, Float>?) {
        this.beaury_params = beaury_params
    }

    override fun onByteEffectError(errorCode:Int,errorMsg:Any?){
        // The base handler runs first, then the widget listener if one is set.
        super.onByteEffectError(errorCode,errorMsg)
        cameraListener?.onByteEffectError(errorCode,errorMsg)
    }

    fun getBeautyType(): Int {
        return beautyType
    }

    /**
     * These setters only change the cached values; nothing reaches the camera control until
     * setBeauty runs again or a replay happens.
     */
    fun setBeautyType(beautyType: Int) {
        this.beautyType = beautyType
    }

    fun setBeaury_meiyan(beaury_meiyan: Float) {
        this.beaury_meiyan = beaury_meiyan
    }

    fun setBeaury_shoulian(beaury_shoulian: Float) {
        this.beaury_shoulian = beaury_shoulian
    }

    fun setBeaury_dayan(beaury_dayan: Float) {
        this.beaury_dayan = beaury_dayan
    }

    fun setBeaury_sharpen(beaury_sharpen: Float) {
        this.beaury_sharpen = beaury_sharpen
    }

    /**
     * 启用节能模式
     * @param isEnable 是否启用节能模式
     */
    fun enableEcoMode(isEnable: Boolean) {
        val cameraControl = cameraControl
        cameraControl?.enableEcoMode(isEnable)
    }

    /**
     * Maps a touch in view coordinates onto the camera preview. The preview size is swapped in
     * portrait, the view is compared with the camera aspect, and the offset of the scaled image
     * inside the view is added. Example in portrait: preview 1280x720 gives camera 720 wide by
     * 1280 high; a 1080x2400 view gives ratios 0.667 and 0.533, so left = (1080 - 2400*720/1280)/2
     * = -135 and top = 0.
     */
    fun setFocusTouch(screen: TargetScreenSurface, x: Int, y: Int,isLandMode:Boolean) {
        val cameraControl = cameraControl
        if (cameraControl != null) {
            var cameraHeight: Int
            var cameraWidth: Int
            // Landscape uses the preview width and height as given; portrait swaps them.
            if (isLandMode){
                cameraWidth = cameraControl.cameraPreviewWidth
                cameraHeight = cameraControl.cameraPreviewHeight
            }else{
                cameraHeight = cameraControl.cameraPreviewWidth
                cameraWidth = cameraControl.cameraPreviewHeight
            }

            var left = 0
            var top = 0
            val displayRect = getDisplayRectInScreen(screen)
            val viewRealHeight = displayRect.height()
            val viewRealWidth = displayRect.width()

            // If any of the four sizes is zero, no focus request is sent.
            if (viewRealHeight != 0 && viewRealWidth != 0 && cameraHeight!= 0 && cameraWidth!= 0) {
                val widthRatio = cameraWidth.toFloat() / viewRealWidth
                val heightRatio = cameraHeight.toFloat() / viewRealHeight
                if (widthRatio > heightRatio) {
                    //以高为准，左右会有裁剪，计算裁剪后的偏差
                    left = ((viewRealWidth - viewRealHeight.toFloat() * cameraWidth / cameraHeight) / 2).toInt()
                    top = 0
                } else {
                    //以宽为准，上下会有裁剪，计算裁剪后的偏差
                    top = ((viewRealHeight - viewRealWidth.toFloat() * cameraHeight / cameraWidth) / 2).toInt()
                    left = 0
                }
                if (AppEnvLite.DEBUG) {
                    Log.d(
                        TAG,
                        "setFocusTouch: viewRealWidth = $viewRealWidth,viewRealHeight = $viewRealHeight,cameraWidth = $cameraWidth,cameraHeight = $cameraHeight,x=$x,y=$y,left = $left,top = $top"
                    )
                }
                // The shifted point is sent together with the full view size.
                cameraControl.setFocusTouch(x + left, y + top, viewRealWidth, viewRealHeight)
            }
        }
    }

    fun isSupportFlash(): Boolean {
        return cameraControl?.isSupportFlash ?: false
    }

    fun turnOnFlash() {
        cameraControl?.turnOnFlash()
    }

    fun turnOffFlash() {
        cameraControl?.turnOffFlash()
    }

    /**
     * Both lighting calls go straight to the camera control and do nothing when it is absent.
     */
    fun setAwLightingLevel(levelIndex: Float) {
        cameraControl?.setAwLightingLevel(levelIndex)
    }

    fun setAwLighting(isWorkMode: Boolean) {
        cameraControl?.setAwLighting(isWorkMode)
    }

    /**
     * 设置FaceU贴纸
     */
    fun showFaceU(
        faceuPath: String,
        faceuConfigPath: String,
        isGift: Boolean,
        count : Int,
        screen: TargetScreenSurface,
        zorderSub: Int
    ) {
        // isGiftFaceu is set on the calling thread at once, before the render task replaces the
        // widget.
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "showFaceU path=$faceuPath, liquifyShader=$faceuConfigPath isGift=$isGift giftRepeats=$count")
        }
        isGiftFaceu = isGift
        VideoRenderEngine.runInRenderThread {
            // The previous sticker is removed first, so at most one FaceU widget exists.
            if (mFaceUWidget != null) {
                removeWidget(mFaceUWidget!!)
                mFaceUWidget = null
            }
            val cameraControl = cameraControl
            if (cameraControl != null) {
                var repeats = 0
                // Only gifts repeat; any other sticker gets 0 repeats whatever count was passed.
                if (isGift) {
                    repeats = count
                }
                // The liquify shader path is set before the new widget is created; dismissFaceU
                // resets it with an empty string.
                cameraControl.setLiquifyShader(faceuConfigPath)
                mFaceUWidget = FaceUWidget(
                    zOrder,
                    cameraControl,
                    faceuPath,
                    repeats,
                    mFaceUBaseSurfaceListener
                )
                mFaceUWidget!!.setZorderSub(zorderSub)
                addWidget(
                    mFaceUWidget!!,
                    screen,
                    getDisplayRectInScreen(screen),
                    getDisplayModeInScreen(screen)
                )
                // Pushes the cached mirror flag to the camera control again once the new widget
                // has been added.
                setLiveMirror(screen,isLiveMirror)
            }
        }
    }

    /**
     * 加载缓存的faceU
     */
    fun showCacheFaceU(screen: TargetScreenSurface) {
        // Re-adds the existing sticker to the given screen using the current layout; does nothing
        // when no sticker exists.
        VideoRenderEngine.runInRenderThread {
            if (mFaceUWidget != null) {
                addWidget(
                    mFaceUWidget!!,
                    screen,
                    getDisplayRectInScreen(screen),
                    getDisplayModeInScreen(screen)
                )
            }
        }
    }

    fun dismissFaceU() {
        VideoRenderEngine.runInRenderThread {
            // When there is no camera control the widget stays in place, because the removal sits
            // inside the camera-control check.
            if (mFaceUWidget == null) {
                return@runInRenderThread
            }
            val cameraControl = cameraControl
            if (cameraControl != null) {
                cameraControl.setLiquifyShader("")
                removeWidget(mFaceUWidget!!)
                mFaceUWidget = null
            }
        }
    }

    /**
     * Read by the 3D engine listener and can be null when no camera control exists.
     */
    private val gesture: String?
        get() = cameraControl?.getGesture(isLiveMirror)

    /**
     * 设置 faceU 操作回调
     */
    fun setUseFaceUListener(listener: UseFaceUListener?) {
        // Forwarded only; does nothing when no camera control exists.
        cameraControl?.setUseFaceUListener(listener)
    }

    // 互动游戏 start
    fun createGameWidget(
        screen: TargetScreenSurface,
        viewLayout: Rect,
        mode: DisplayMode,
        faceDetWidth: Int,
        faceDetHeight: Int,
        zorderSub: Int
    ): GameWidget {
        // An existing game widget is returned unchanged: the new screen, layout, mode and sizes
        // are ignored.
        if (gameWidget != null) {
            return gameWidget!!
        }
        // The mirror flag is fixed into the game widget at creation and then pushed to the camera
        // control.
        gameWidget = GameWidget(zOrder,isLiveMirror,faceDetWidth, faceDetHeight)
        gameWidget!!.setZorderSub(zorderSub)
        addWidget(gameWidget!!, screen, viewLayout, mode)
        setLiveMirror(screen,isLiveMirror)
        return gameWidget!!
    }

    /**
     * 销毁GameWidget
     */
    fun destroyGameWidget() {
        // Does nothing when no game widget exists.
        if (gameWidget != null) {
            removeWidget(gameWidget!!, true)
            gameWidget = null
        }
    }

    fun getGameWidget(): GameWidget? {
        return gameWidget
    }

    fun setGameWidget(gameWidget: GameWidget?) {
        this.gameWidget = gameWidget
    }

    /**
     * Destroys the gesture layer before removing its host widget, and always clears the widget
     * reference, even when it was already null.
     */
    fun closeGesture() {
        LivingLog.d(TAG, "closeGesture")
        if (gestureLayer != null) {
            gestureLayer!!.destroy()
            gestureLayer = null
        }
        if (gestureWidget != null) {
            removeWidget(gestureWidget!!, true)
        }
        gestureWidget = null
    }

    /**
     * Runs on the render thread, reading the camera control when the task runs rather than at call
     * time.
     */
    fun openEffect(path: String) {
        VideoRenderEngine.runInRenderThread {
            val cameraControl = cameraControl
            cameraControl?.openEffect(path)
        }
    }

    fun setEffectViewLayout(x: Int, y: Int, width: Int, height: Int) {
        VideoRenderEngine.runInRenderThread { val cameraControl = cameraControl
            cameraControl?.setEffectViewLayout(x, y, width, height) }
    }

    /**
     * After the base viewport update, the effect surface gets the converted display mode and the
     * source rect. Example: a rect from (10,20) to (110,220) is sent as x 10, y 20, width 100,
     * height 200.
     */
    override fun onSetSurfaceViewport(
        surface: TargetScreenSurface,
        source: Rect,
        mode: DisplayMode
    ) {
        super.onSetSurfaceViewport(surface, source, mode)
        val cameraControl = cameraControl
        cameraControl?.setEffectSurfaceViewport(
            VideoRenderEngine.convertDisplayMode(mode), source.left, source.top,
            source.width(), source.height()
        )
    }

    /**
     * The 3D listener is added only when the base create succeeds, which pairs it with the removal
     * in onDestroy.
     */
    override fun create(): Boolean {
        LivingLog.d(TAG, "create isLand=" + isLand() + "  " + renderItemInfo)
        val b = super.create()
        if (b) {
            VideoRenderEngine.get3DEngineRenderer()?.addListener(mOgreBaseListener)
        }
        return b
    }

    /**
     * The event object is handed to the camera control later, on the render thread.
     */
    fun onTouchEvent(motionEvent: MotionEvent) {
        VideoRenderEngine.runInRenderThread { val cameraControl = cameraControl
            cameraControl?.onTouchEvent(motionEvent) }
    }

    /**
     * Sets both the camera control flag and the global CameraHardRender flag. When finish is true
     * and setBeauty has been called before, the cached beauty is replayed.
     */
    fun setPluginsDownloadFinished(finish: Boolean) {
        LivingLog.d(TAG, "setPluginsDownloadFinished $finish")
        val cameraControl = cameraControl
        if (cameraControl != null) {
            cameraControl.setPluginsDownloadFinished(finish)
        }
        CameraHardRender.isPluginsDownloadFinished.set(finish)
        if (finish){
            if(beautyType != -1){
                setBeauty(beaury_nenfu, beaury_meiyan, beaury_shoulian, beaury_dayan, beaury_sharpen, beaury_params, beautyType)
            }
        }
    }

    /**
     * Refine mode is set before the 3D sticker is opened; the default false is used when mouthOnly
     * is omitted.
     */
    fun open3DFaceU(faceuPath: String?, globalEnvPath: String?, mouthOnly: Boolean = false) {
        cameraControl?.useRefine(mouthOnly)
        cameraControl?.open3DFaceU(faceuPath, globalEnvPath)
    }

    //切换直播模式
    fun changeVirtualLiveMode(modeType:Int):Boolean{
        // Returns false only when the mode equals the current request. Otherwise the new mode is
        // stored and true is returned at once, before the render thread knows whether the
        // container accepted it.
        if(AppEnvLite.DEBUG){
            Log.d(TAG, "changeLiveMode: ${modeType},virtualLiveModeType = $virtualLiveModeType")
        }
        if (virtualLiveModeType == modeType){
            if(AppEnvLite.DEBUG){
                Log.d(TAG, "changeLiveMode: virtualLiveModeType == modeType return")
            }
            return false
        }
        // Kept so the render task can restore the old mode when the container rejects the change.
        val previousMode = virtualLiveModeType
        virtualLiveModeType = modeType
        var isNeedCallBack = false
        VideoRenderEngine.runInRenderThread {
            // On acceptance the mode is kept and the container's renderItemInfo is adopted. On
            // rejection the previous mode is restored, but only if no later call has changed
            // virtualLiveModeType in the meantime.
            if(container.changeLiveMode(modeType)){
                isNeedCallBack = true
            }
            if(isNeedCallBack){
                virtualLiveModeType = modeType
                container.renderItemInfo?.let {
                    renderItemInfo = it
                }
            } else if (virtualLiveModeType == modeType) {
                virtualLiveModeType = previousMode
            }

        }
        return true
    }

    /**
     * The base mode change runs first. Then, on the render thread, visibility on every target
     * screen surface is set to the opposite of isMute.
     */
    fun changeLiveMode(isMute:Boolean,type:Int){
        if(AppEnvLite.DEBUG){
            Log.d(TAG, "changeLiveMode: mutePublish = $isMute,mode = $type")
        }
        super.changeLiveMode(type)
        VideoRenderEngine.runInRenderThread {
            val surfaces = VideoRenderEngine.getMTargetScreenSurfaces()
            for (surface in surfaces) {
                setVisibleOnTarget(surface.screenSurface, !isMute, true)
            }
        }
    }

    override fun updateLive(info: RenderItemInfo) {
        // The local field is updated before the base class and the container see the same info.
        renderItemInfo = info
        super.updateLive(info)
        container.setRenderInfo(info)
    }

    /**
     * 以下用来实现镜像
     * @param mirror
     */
    fun setLiveMirror(target: TargetScreenSurface, mirror: Boolean) {
        // The flag is stored at once. The queued engine task reads the field when it runs, so with
        // several quick calls every task applies the latest value.
        if(AppEnvLite.DEBUG){
            Log.d(TAG, "setLiveMirror: isMirror:$mirror")
        }
        isLiveMirror = mirror
        VideoRenderEngine.addEngineTask {
            cameraControl?.setLiveMirror(isLiveMirror)
        }
    }

    /**
     * Turns MTActionManager callbacks into changes of the camera-movement scale, anchor and
     * effect, and supplies the audio level from recent impulses.
     */
    class ActionTargetListener(val cameraEffectWidget: LiveCameraEffectWidget) : MTActionTargetListener {
        override fun onNotifyAnchor(anchor: android.graphics.PointF): Int {
            // The anchor arrives normalized and is converted to pixels of the camera-movement
            // framebuffer.
            cameraEffectWidget.setCameraMovmentAnchor(anchor.x, anchor.y)
            return 0
        }
        override fun onNotifyEffect(effectName: String): Int {
            // An empty name becomes "Effects", which setEffect treats as no shader.
            val name = if ((effectName.isNullOrEmpty())) "Effects" else effectName
            cameraEffectWidget.setEffect(name)
            return 0
        }
        override fun onNotifyScale(scale: Double): Int {
            cameraEffectWidget.setCameraMovmentScale(scale.toFloat())
            return 0
        }
        /**
         * Returns the largest stored pulse, or 0.0 when the list is empty. Example: pulses 3, 12,
         * 7 give 12.0.
         */
        override fun onRequireAudioPulse(type: String): Double {
            synchronized(cameraEffectWidget.mAudioPlusesLock) {
                var max = 0.0
                for (pulse in cameraEffectWidget.mAudioPulses) {
                    max = Math.max(max, pulse.toDouble())
                }
                return max
            }
        }
        override fun onRequireAnchor(emitterName: String): android.graphics.PointF? {
            return null
        }
    }

    /**
     * Added to the GL renderer when the chain opens and removed when it closes. Each draw steps
     * the action manager and updates the shader clock. Example: effect chosen at 1000 ms and drawn
     * at 3500 ms gives a time of 2.5 s.
     */
    class EffectsControler(
        val cameraEffectWidget: LiveCameraEffectWidget,
        frameRate: Int
    ) :
        BaseGLRenderer.RunOnDraw {
        var mFrameRate: Int = 0
        init {
            // The stored rate is the value returned by BaseGLRenderer.getFrameRate, not the raw
            // argument; setFrameRate converts the same way.
            mFrameRate = BaseGLRenderer.getFrameRate(frameRate)
        }

        override fun frameRate(): Int {
            return mFrameRate
        }

        override fun setFrameRate(frameRate: Int) {
            mFrameRate = BaseGLRenderer.getFrameRate(frameRate)
        }

        override fun runOnDraw() {
            // Both steps are skipped silently when no template or no shader effect is loaded.
            if (cameraEffectWidget.mActionManager != null) {
                cameraEffectWidget.mActionManager!!.update()
            }
            if (cameraEffectWidget.mCurrentToffeeFilterBaseRender != null) {
                cameraEffectWidget.mCurrentToffeeFilterBaseRender!!.setCurrentTime((System.currentTimeMillis() - cameraEffectWidget.mToffeeStartTime) / 1000f)
            }
        }

    }

    /**
     * Audio capture with optional frequency analysis. setAnalyseEnable must be called before
     * begin() for an analyser to be created, and setFqThres has no effect until begin() has
     * created it.
     */
    class NorraTroMgr {
        companion object {
            /**
             * Passed to open_audio_cap for both the input and output sides: mono at 44100 Hz.
             */
            private const val s_aac_style = 1        /* AAC 封装风格 */
            private const val s_nAudSampleRt = 44100        /* AAC编码参数 */
            private const val s_nChannels = 1        /* AAC编码参数 */
        }

        private var m_audio_effect: BaseAudioEffect? = null
        private var m_aud_analyse: BaseAudAnalyse? = null
        private var m_analyse_listen: BaseAudAnalyse.aud_analyse_listen? = null
        private var m_bAnalyse = false

        fun begin(): Int {
            var i_nRet = 0
            // The analyser exists only if setAnalyseEnable was called earlier.
            if (m_bAnalyse) {
                m_aud_analyse = BaseAudAnalyse()
                m_aud_analyse!!.init(m_analyse_listen)
                m_aud_analyse!!.beginSync()
            }

            m_audio_effect = BaseAudioEffect()
            // Each step runs only if the previous return code is non-negative. The method returns
            // the code of the last step attempted, so a negative value identifies where setup
            // stopped.
            i_nRet = m_audio_effect!!.init(m_aud_effect_cb)
            if (m_audio_effect != null && i_nRet >= 0) {
                i_nRet = m_audio_effect!!.begin(0, 0)
                if (i_nRet >= 0) {
                    i_nRet = m_audio_effect!!.open_audio_cap(
                        true,
                        s_aac_style,
                        s_nChannels,
                        s_nAudSampleRt,
                        s_nChannels,
                        s_nAudSampleRt,
                        0
                    )
                    if (i_nRet >= 0) {
                        // The PCM listener is attached only after capture has opened; it is the
                        // only path that carries captured audio to the analyser.
                        m_cap_pcm_listen = PCMQuery()
                        m_audio_effect!!.set_pcm_listen(m_cap_pcm_listen)
                    }
                }
            }
            return i_nRet
        }

        /**
         * Capture is closed before the effect object is released, then the analyser is released;
         * calling close twice does nothing further.
         */
        fun close() {
            if (null != m_audio_effect) {
                m_audio_effect!!.close_audio_cap()
                m_audio_effect!!.release()
                m_audio_effect = null
            }
            if (null != m_aud_analyse) {
                m_aud_analyse!!.release()
                m_aud_analyse = null
            }
        }

        /**
         * Enables analysis and stores the listener; nothing here turns analysis off again.
         */
        fun setAnalyseEnable(i_analyse_cb: BaseAudAnalyse.aud_analyse_listen?) {
            m_bAnalyse = true
            m_analyse_listen = i_analyse_cb
        }

        /**
         * Ignored when begin() has not yet created an analyser, and always returns 0.
         */
        fun setFqThres(i_nFqThres: Int): Int {
            if (null != m_aud_analyse) {
                m_aud_analyse!!.setFqThres(i_nFqThres)
            }
            return 0
        }

        /**
         * Forwards capture events to the analyser: onPCMInfoReady opens analysis with the stream
         * format and onCapPCM feeds each buffer. Errors are ignored and return 0.
         */
        inner class PCMQuery : pcm_cap_interf {
            override fun onErr(i_nErr: Int): Int {
                return 0
            }

            override fun onCapPCM(
                i_pcmBuf: ByteBuffer,
                i_nSize: Int,
                i_nSysTime: Long,
                i_nFlag: Int
            ): Int {
                if (null != m_aud_analyse) {
                    m_aud_analyse!!.procPcmAnalyse(i_pcmBuf, i_nSize, i_nSysTime, i_nFlag)
                }
                return 0
            }

            override fun onPCMInfoReady(
                i_nChannels: Int,
                i_nSampleRt: Int,
                i_nBitsPerSample: Int
            ): Int {
                if (null != m_aud_analyse) {
                    m_aud_analyse!!.openPcmAnalyse(i_nChannels, i_nSampleRt, i_nBitsPerSample)
                }
                return 0
            }


        }

        /**
         * Assigned in begin() once capture opens and handed to set_pcm_listen.
         */
        private var m_cap_pcm_listen: PCMQuery? = null
        /**
         * Every audio-effect callback is empty; captured PCM reaches the analyser only through
         * PCMQuery.
         */
        private val m_aud_effect_cb = object : BaseAudioEffect.aud_effect_listen {
            override fun onCapPcmAudioReady(
                data: ByteBuffer?,
                nLen: Int,
                systemTimeUS: Long,
                flag: Int
            ) {

            }

            override fun onEffectPCM(
                data: ByteBuffer?,
                nLen: Int,
                systemTimeUS: Long,
                flag: Int
            ) {

            }

            override fun onFaceUPCM(
                data: ByteBuffer?,
                nLen: Int,
                systemTimeUS: Long,
                flag: Int
            ) {

            }
        }

    }

    fun getCameraPreviewWidth():Int{
        // Both preview size getters return 0 when no camera control exists.
        return cameraControl?.cameraPreviewWidth?:0
    }

    fun getCameraPreviewHeight():Int{
        return cameraControl?.cameraPreviewHeight?:0
    }

    /**
     * Records the flag in the container's render info, if any, and forwards it to the camera
     * control. Blur start and stop are reported back through onBlurStarted and onBlurStoped.
     */
    fun setBeautyProtect(open:Boolean){
        val renderItemInfo = container?.renderItemInfo
        renderItemInfo?.let { it.isOpenBeautyProtect = open }
        val cameraControl = cameraControl
        cameraControl?.setBeautyProtect(open)
    }

    fun setBeautyProtectCallback(callback: BeautyProtectCallback) {
        mBeautyProtectCallback = callback
    }

    fun updataProtectCallback(){
        val cameraControl = cameraControl
        cameraControl?.updataBlurCallback()
    }

    fun getMBeautyProtectCallback(): BeautyProtectCallback? {
        return mBeautyProtectCallback
    }

    fun setMBeautyProtectCallback(callback: BeautyProtectCallback?){
        this.mBeautyProtectCallback = callback
    }

    fun setBrightnessListener(listener: BrightnessListener?) {
        // Stored in the brightness detector, which is opened in onAttachScreen.
        mBrightnessDetector.setMBrightnessListener(listener)
    }

    /************************摄像头移动动效 begin **************************/
    private fun setCameraMovmentScale(scale: Float) {
        // Resizes the movement render relative to the framebuffer. Example: a 720x1280 framebuffer
        // at scale 0.5 draws 360x640. Does nothing while the chain is closed.
        val renderer = mCameraMovmentBaseRender
        if (renderer != null && mCameraMovmentFramebuffer != null) {
            renderer.setSizeOnTarget(
                (mCameraMovmentFramebuffer!!.surfaceWidth * scale).toInt(),
                (mCameraMovmentFramebuffer!!.surfaceHeight * scale).toInt()
            )
        }
    }

    private fun setCameraMovmentAnchor(x: Float, y: Float) {
        // Converts a normalized anchor to pixels. Example: (0.5, 0.5) on 720x1280 gives (360,
        // 640). Only the render is checked for null before the framebuffer size is read.
        val renderer = mCameraMovmentBaseRender
        if (renderer != null) {
            renderer.setAnchorOnTarget(
                (mCameraMovmentFramebuffer!!.surfaceWidth * x).toInt(),
                (mCameraMovmentFramebuffer!!.surfaceHeight * y).toInt()
            )
        }
    }

    /**
     * Swaps the shader between the FaceU and effects framebuffers: the old render is released, a
     * filter is looked up by name, and the link is rebuilt with that filter or with null. The
     * shader clock restarts from the current time.
     */
    private fun setEffect(name: String?) {
        if (mCmFaceUFramebuffer == null || mCmEffectsFramebuffer == null) {
            return
        }
        val render = mCmFaceUFramebuffer!!.getTargetRender(mCmEffectsFramebuffer)
        if (render != null) {
            render.release()
        }
        mCurrentToffeeFilterBaseRender = null
        mToffeeStartTime = System.currentTimeMillis()
        // "Effects" and names with no match leave the filter null; otherwise the first entry with
        // a matching name is used.
        if (name != null && name != "Effects") {
            for (info in mToffeeFilterArray) {
                if (info.mName == name) {
                    mCurrentToffeeFilterBaseRender = ToffeeFilterBaseRender(info)
                    break
                }
            }
        }
        VideoRenderEngine.mBaseGlRenderer.addBaseRender(
            mCmFaceUFramebuffer,
            mCurrentToffeeFilterBaseRender,
            mCmEffectsFramebuffer,
            false
        )
        // The rebuilt link always covers the whole effects framebuffer in FULL mode.
        mCmFaceUFramebuffer!!.setViewportOnTarget(
            mCmEffectsFramebuffer,
            BaseRender.DisplayMode.FULL,
            0,
            0,
            mCmEffectsFramebuffer!!.surfaceWidth,
            mCmEffectsFramebuffer!!.surfaceHeight
        )
    }

    /**
     * Does nothing when a manager already exists. Each impulse is appended and the oldest dropped
     * once more than five are stored; for example a sixth value removes the first.
     */
    private fun loadAudioCapture() {
        if (mNorraTroMgr != null) {
            return
        }
        mNorraTroMgr = NorraTroMgr()
        mNorraTroMgr!!.setAnalyseEnable(object : BaseAudAnalyse.aud_analyse_listen {
            override fun onFqImpulse(i_nFqVal: Int): Int {
                synchronized(mAudioPlusesLock) {
                    mAudioPulses.add(i_nFqVal.toDouble())
                    if (mAudioPulses.size > 5) {
                        mAudioPulses.removeAt(0)
                    }
                }
                return 0
            }

            override fun onErr(what: Int, extra: Int): Int {
                return 0
            }
        })
        // The threshold is set after begin(), because setFqThres is ignored until begin() has
        // created the analyser.
        mNorraTroMgr!!.begin()
        mNorraTroMgr!!.setFqThres(10)
    }

    /**
     * Closes capture and drops the manager so a later loadAudioCapture can create a new one.
     */
    private fun unloadAudioCapture() {
        if (mNorraTroMgr != null) {
            mNorraTroMgr!!.close()
            mNorraTroMgr = null
        }
    }

    /**
     * Always unloads the current template first. A null path leaves no template loaded, with
     * scale, anchor and effect reset.
     */
    private fun loadDancingTemplate(path: String?) {
        /* unload prev */unloadDancingTemplate()

        /* load new */if (path != null) {
            mActionManager = MTActionManager()
            mActionManager!!.init(path, ActionTargetListener(this))
        }
    }

    /**
     * Ends the template, then resets scale to 1, anchor to the center and the effect to none. The
     * resets need the framebuffers, so callers unload before releasing them.
     */
    private fun unloadDancingTemplate() {

        /* unload prev */if (mActionManager != null) {
            mActionManager!!.done()
            mActionManager = null
        }

        setCameraMovmentScale(1f)
        setCameraMovmentAnchor(0.5f, 0.5f)
        setEffect("Effects")
    }

    /**
     * Moves an existing source-to-target link onto the camera-movement framebuffer, keeping its
     * display mode and viewport. Does nothing when the source does not render to that target.
     */
    private fun changeToCameraMovment(src: SourceBaseSurface, target: BaseSurface) {
        val render = src.getTargetRender(target)
        if (render != null) {
            val mode = render.displayMode
            val x = render.viewportX
            val y = render.viewportY
            val viewportW = render.viewportWidth
            val viewportH = render.viewportHeight
            render.release()
            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                mCameraMovmentFramebuffer,
                target,
                false
            )
            mCameraMovmentFramebuffer!!.setViewportOnTarget(target, mode, x, y, viewportW, viewportH)
        }
    }

    /**
     * Reverses changeToCameraMovment: the movement-to-target render is replaced by a source link.
     * It is rebuilt through the aux filter when a filter id and bitmap surface are both present,
     * and its mode and viewport are kept.
     */
    private fun changeToNormal(src: SourceBaseSurface, target: BaseSurface) {
        val render = mCameraMovmentFramebuffer!!.getTargetRender(target)
        if (render != null) {
            val mode = render.displayMode
            val x = render.viewportX
            val y = render.viewportY
            val viewportW = render.viewportWidth
            val viewportH = render.viewportHeight
            render.release()
            val index = mAuxFilterIndex
            val aux = mAuxFilterBaseSurface
            val inputs: Array<SourceBaseSurface?>
            val filter: BaseFilterBaseRender?
            if (index != 0 && aux != null) {
                // Slot 1 carries the aux bitmap and slot 0, filled below, the source, in the same
                // order setAuxFilter uses.
                inputs = arrayOfNulls(2)
                inputs!![1] = aux
                filter = BaseFilterBaseRender(index)
            } else {
                inputs = arrayOfNulls(1)
                filter = null
            }
            inputs!![0] = src
            VideoRenderEngine.mBaseGlRenderer.addBaseRender(inputs, filter, target, false)
            src.setViewportOnTarget(target, mode, x, y, viewportW, viewportH)
        }
    }

    /**
     * Tears the chain down in order: unload the template while the framebuffers exist, stop the
     * per-draw hook, cut the source-to-FaceU link and rewire the screen, live and local targets
     * back to the source. Then the framebuffers, renders and shader list are freed and z-order
     * recomputed. Runs inline on the GL thread, otherwise queued.
     */
    fun closeCameraMovmentEffects(mScreen: TargetScreenSurface) {
        val runOnRender = Runnable(){
            if (mCameraMovmentFramebuffer == null) {
                return@Runnable
            }
            /* release the dancing */unloadDancingTemplate()
            VideoRenderEngine.mBaseGlRenderer.removeRunOnDraw(mEffectsControler)
            val src = liveWidgetSurface
            if (src != null) {
                val faceuRender = src.getTargetRender(mCmFaceUFramebuffer)
                if (faceuRender != null) {
                    faceuRender.release()
                }
                val screenSurface = mScreen.screenSurface
                // The screen surface may be absent, in which case only the live and local targets
                // are rewired.
                if (screenSurface != null) {
                    changeToNormal(src, screenSurface)
                }
                changeToNormal(src, VideoRenderEngine.mBaseGlRenderer.liveBaseSurface)
                changeToNormal(src, VideoRenderEngine.mBaseGlRenderer.localBaseSurface)
            }
            if (mCmFaceUFramebuffer != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCmFaceUFramebuffer)
                mCmFaceUFramebuffer = null
            }
            if (mCmEffectsFramebuffer != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCmEffectsFramebuffer)
                mCmEffectsFramebuffer = null
            }
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mCameraMovmentFramebuffer)
            mCameraMovmentFramebuffer = null
            if (mCameraMovmentBaseRender != null) {
                mCameraMovmentBaseRender!!.release()
                mCameraMovmentBaseRender = null
            }
            if (mCurrentToffeeFilterBaseRender != null) {
                mCurrentToffeeFilterBaseRender!!.release()
                mCurrentToffeeFilterBaseRender = null
            }
            mToffeeFilterArray.clear()
            // Notifies the engine after the surfaces have changed so drawing order is recomputed.
            VideoRenderEngine.onWidgetZorderChanged(this)
        }
        if (VideoRenderEngine.mBaseGlRenderer.workThread == Thread.currentThread()) {
            runOnRender.run()
        } else {
            VideoRenderEngine.mBaseGlRenderer.queueEvent(runOnRender)
        }

    }

    /**
     *
     * @param dancingTemplatePath 动效配置
     * @param screen
     */
    fun openCameraMovmentEffects(dancingTemplatePath: String?, screen: TargetScreenSurface) {
        val runOnRender = Runnable(){
            // Without a widget surface nothing happens, not even a template change.
            val src = liveWidgetSurface ?: return@Runnable
            // Only the first open builds the chain; later calls only replace the dancing template.
            if (mCameraMovmentFramebuffer == null) {
                // Registers named vertex and fragment shader pairs into mToffeeFilterArray through
                // the helper; the names are the keys setEffect and templates refer to.
                ToffeeFilterHelper.addFilterInfo(
                    "空间隧道",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nconst float STRENGTH = 0.6;\nconst float PI = 3.141592653589793;\nfloat Linear_ease(in float begin, in float change, in float duration, in float time) {\n    return change * time / duration + begin;\n}\nfloat Exponential_easeInOut(in float begin, in float change, in float duration, in float time) {\n    if (time == 0.0)\n        return begin;\n    else if (time == duration)\n        return begin + change;\n    time = time / (duration / 2.0);\n    if (time < 1.0)\n        return change / 2.0 * pow(2.0, 10.0 * (time - 1.0)) + begin;\n    return change / 2.0 * (-pow(2.0, -10.0 * (time - 1.0)) + 2.0) + begin;\n}\nfloat Sinusoidal_easeInOut(in float begin, in float change, in float duration, in float time) {\n    return -change / 2.0 * (cos(PI * time / duration) - 1.0) + begin;\n}\nfloat random(in vec3 scale, in float seed) {\n     return fract(sin(iGlobalTime) * 43758.5453);\n}\nvec3 crossFade(in vec2 uv) {\n    return texture2D(inputImageTexture, uv).rgb;\n}\nvec4 getMask(vec2 uv) {\n    vec4 color3 = vec4(1., 1., 1., 1.);\n    vec4 color2 = vec4(.64, .9, 1., 1.);\n    vec4 color1 = vec4(.76, .58, 1., 1.);\n    vec4 retColor;\n    if(uv.y<.5){\n        retColor =  mix(color1, color2, uv.y * 2.);\n    } else {\n        retColor =  mix(color2, color3, (uv.y - .5)*2.);\n    }\n    return retColor;\n}\nfloat psAdd(float a, float b) {\n    if(a<=.5){\n        return a * b * 2.;\n    } else {\n        return 1. - 2. *(1. -a)*(1.-b);\n    }\n}\nvoid main() {\n    vec2 texCoord = textureCoordinate;\n    float progress = sin(iGlobalTime * 2.) * 0.5 + 0.5;\n    // Linear interpolate center across center half of the image\n    vec2 center = vec2(Linear_ease(0.5, 0.0, 1.0, progress),0.5);\n    // Mirrored sinusoidal loop. 0->strength then strength->0\n    float strength = Sinusoidal_easeInOut(0.0, STRENGTH, 0.5, progress);\n    vec3 color = vec3(0.0);\n    float total = 0.0;\n    vec2 toCenter = center - texCoord;\n    // randomize the lookup values to hide the fixed number of samples\n    float offset = random(vec3(12.9898, 78.233, 151.7182), 0.0)*0.5;\n    for (float t = 0.0; t <= 20.0; t++) {\n        float percent = (t + offset) / 20.0;\n        float weight = 1.0 * (percent - percent * percent);\n        color += crossFade(texCoord + toCenter * percent * strength) * weight;\n        total += weight;\n    }\n    vec4 oriColor = vec4(color / total, 1.);\n    vec4 maskColor = getMask(texCoord);\n    float ratio = strength * .75;\n    vec4 colorRet = vec4(psAdd(oriColor.r, maskColor.r),\n                         psAdd(oriColor.g, maskColor.g),\n                         psAdd(oriColor.b, maskColor.b),\n                         1.);\n    gl_FragColor = mix(oriColor, colorRet, ratio);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "凌波微步",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision mediump float; //指定默认精度\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nvoid main() {\n    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate),\n                       texture2D(inputImageTexture2, textureCoordinate), 0.75);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "灵魂摆动",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvec2 scaleuv(vec2 uv, float s){\n    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n}\nvoid main() {\n    vec2 uv = textureCoordinate;\n    float f = fract(iGlobalTime * 1.5);\n    f = f * step(f, 0.5);\n    float scale = 1.0 - 0.8 * f;\n    vec4 color1 = texture2D(inputImageTexture, uv);\n    vec4 color2 = texture2D(inputImageTexture, scaleuv(uv, scale));\n    gl_FragColor = color1 * 0.8  + color2 * 0.2;\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "燥起来",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision mediump float; //指定默认精度\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nfloat psAdd(float a, float b) {\n    if(a<=.5){\n        return a * b * 2.;\n    } else {\n        return 1. - 2. *(1. -a)*(1.-b);\n    }\n}\nvec3 hsb2rgb( in vec3 c ) {\n    vec3 rgb = clamp(abs(mod(c.x*6.0+vec3(0.0,4.0,2.0), 6.0)-3.0)-1.0, 0.0, 1.0 );\n    rgb = rgb*rgb*(3.0-2.0*rgb);\n    return c.z * mix(vec3(1.0), rgb, c.y);\n}\nvoid main() {\n    float time = iGlobalTime * 40.;\n    //float beats[10] = float[10](1., 0., 1., 0., .5, .5, .5, 0., 1., 1.);\n    float beats[10];\n    beats[0] = 1.;\n    beats[1] = 0.;\n    beats[2] = 1.;\n    beats[3] = 0.;\n    beats[4] = .5;\n    beats[5] = .5;\n    beats[6] = .5;\n    beats[7] = 0.;\n    beats[8] = 1.;\n    beats[9] = 1.;\n    float progress =( cos(time + 3.14159) / 2. + .5 ) * beats[int(floor(mod(time /2./ 3.14159, 10.)))];\n    float timesPi = time / 2. / 3.14159 + .5;\n    float colorIndex = floor(mod(timesPi, 7.)) / 6.;\n    vec4 colorOri = texture2D(inputImageTexture, textureCoordinate);\n    vec3 color = hsb2rgb(vec3(colorIndex,1.0,1.0));\n    vec4 colorAdd = vec4(mix(color, vec3(0.,0.,0.), textureCoordinate.y), 1.);\n    vec4 white = vec4(1.);\n    vec4 colorRet = white - (white - colorOri) * (white - colorAdd);\n    gl_FragColor = mix(colorOri, colorRet, progress);\n}\n",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "炫酷转动",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvoid main() {\n    float c = 2.;\n    float speedTime = 1.5 * iGlobalTime;\n    float s = mod(ceil(speedTime), 2.);\n    float mx = textureCoordinate.x + s*(step(textureCoordinate.y, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n    float my = textureCoordinate.y - (1.-s) *(step(textureCoordinate.x, .5) * 2. - 1.) * fract(speedTime) * .5 + 1.;\n    vec2 uv = fract(vec2(mx, my) * c);\n    gl_FragColor = texture2D(inputImageTexture, uv);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "动感分屏",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvoid main() {\n    float c = ceil(mod(iGlobalTime * 2., 3.));\n    vec2 uv = fract(textureCoordinate * c);\n    gl_FragColor = texture2D(inputImageTexture, uv);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "虚拟镜像",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nuniform float  iGlobalTime;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() {\n    vec2 uv = textureCoordinate;\n    if(uv.x > 0.5){\n        uv.x = 1.0 - uv.x;\n    }\n    gl_FragColor = texture2D(inputImageTexture, uv);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "终极变色",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvec2 scaleuv(vec2 uv, float s) {\n    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n}\nvoid main() {\n    vec2 uv = textureCoordinate;\n    float f = fract(iGlobalTime * 1.5);\n    f = f * step(f, 0.5);\n    float offsetr = 0.04 * f;\n    float offsetb = 0.02 * f;\n    float scale = 1.0 - 0.3 * f;\n    float r = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetr, offsetr), scale)).r;\n    float b = texture2D(inputImageTexture, scaleuv(uv + vec2(-offsetb, offsetb), scale)).b;\n    vec4 color1 = texture2D(inputImageTexture, scaleuv(uv , scale));\n    gl_FragColor = vec4(color1.r * 0.2 + r * 0.8, color1.g, color1.b * 0.6 + b * 0.4, 1.);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "Stretch",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvoid main() {\n    vec2 p = textureCoordinate * 2. - vec2(1.);\n    p.y = p.y * 16./9.;\n    float f = fract(iGlobalTime);\n    f = f * step(f, 0.75) * 2.677 * 3.14;\n    //vec2 cst = vec2( cos(f), sin(f) );\n    //mat2 rot = (1.0 - 0.5 * sin(f / 2.))*mat2(cst.x,-cst.y,cst.y,cst.x);\n    vec2 rp = (1.0 - 0.6 * sin(f / 2.)) * p;\n    rp.y = rp.y * 9./16.;\n    gl_FragColor = texture2D(inputImageTexture, (rp + vec2(1.))*0.5);\n}",
                    mToffeeFilterArray
                )
                ToffeeFilterHelper.addFilterInfo(
                    "Eglow",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nuniform vec2 iResolution;\nfloat d;\nvec2 center = vec2(0.5,0.5);\nfloat speed = 0.4;\nvec3 bg(vec2 uv) {\n    float invAr = 16. / 9.;\n    vec3 col = vec4(.0, .5 ,0.5,1.0).xyz;\n    vec3 texcol;\n    float x = (center.x-uv.x);\n    float y = (center.y-uv.y) *invAr;\n    float r = -sqrt(x*x + y*y); //uncoment this line to symmetric ripples\n    float z = 1.0 + 0.8*sin((r+iGlobalTime*speed)/0.06);\n    texcol.x = z;\n    texcol.y = z;\n    texcol.z = z;\n    return col*texcol;\n}\nfloat lookup(vec2 p, float dx, float dy) {\n    vec2 uv = p + vec2(dx * d, dy * d) / iResolution.xy;\n    vec4 c = texture2D(inputImageTexture, uv.xy);\n    // return as luma\n    return 0.2126*c.r + 0.7152*c.g + 0.0722*c.b;\n}\nvoid main() {\n    d = 2.; // kernel offset\n    vec2 uv = textureCoordinate;\n    // simple sobel edge detection\n    float gx = 0.0;\n    gx += -1.0 * lookup(uv, -1.0, -1.0);\n    gx += -2.0 * lookup(uv, -1.0,  0.0);\n    gx += -1.0 * lookup(uv, -1.0,  1.0);\n    gx +=  1.0 * lookup(uv,  1.0, -1.0);\n    gx +=  2.0 * lookup(uv,  1.0,  0.0);\n    gx +=  1.0 * lookup(uv,  1.0,  1.0);\n    float gy = 0.0;\n    gy += -1.0 * lookup(uv, -1.0, -1.0);\n    gy += -2.0 * lookup(uv,  0.0, -1.0);\n    gy += -1.0 * lookup(uv,  1.0, -1.0);\n    gy +=  1.0 * lookup(uv, -1.0,  1.0);\n    gy +=  2.0 * lookup(uv,  0.0,  1.0);\n    gy +=  1.0 * lookup(uv,  1.0,  1.0);\n    float g = gx*gx + gy*gy;\n    vec4 col = texture2D(inputImageTexture, uv);\n    vec4 bgColor = vec4(bg(uv), 1.);\n    gl_FragColor = col + bgColor * g;\n}\n",
                    mToffeeFilterArray
                )

                // This entry is added to the list directly as a ToffeeFilterInfo instead of
                // through the helper.
                mToffeeFilterArray.add(ToffeeFilterBaseRender.ToffeeFilterInfo(
                    "快运镜",
                    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                    "precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float iGlobalTime;\nvec2 scaleuv(vec2 uv, float s){\n    return (uv - vec2(0.5, 0.5)) * s + vec2(0.5, 0.5);\n}\nvoid main() {\n    vec2 uv = textureCoordinate;\n    float f = fract(iGlobalTime * 1.5);\n    float step = step(0.5, f);\n    f = step + (1.0 - step / 0.5) * f;\n    float scale = 1.0 - 0.8 * f;\n    gl_FragColor = texture2D(inputImageTexture, scaleuv(uv, scale));\n}"
                ))

                // All three framebuffers are created at the source surface size.
                val width = src.surfaceWidth
                val height = src.surfaceHeight

                /* FaceU -> offscreen -> dancing -> offscreen -> camera movment */
                mCmFaceUFramebuffer = FramebufferBaseSurface(true, false)
                mCmFaceUFramebuffer!!.init(null, width, height)

                mCmEffectsFramebuffer = FramebufferBaseSurface(true, false)
                mCmEffectsFramebuffer!!.init(null, width, height)

                mCameraMovmentFramebuffer = FramebufferBaseSurface(true, false)
                mCameraMovmentFramebuffer!!.init(null, width, height)

                /* create */
                val inputs: Array<SourceBaseSurface?>
                // Chooses the first link's inputs the same way as changeToNormal, so an active aux
                // filter still applies inside the chain.
                val filter: BaseFilterBaseRender?
                run {

                    @Suppress("CAST_NEVER_SUCCEEDS")
                    if (mAuxFilterIndex != 0 && mAuxFilterBaseSurface != null) {
                        inputs = arrayOfNulls<SourceBaseSurface>(2)
                        inputs!![1] = mAuxFilterBaseSurface
                        filter = BaseFilterBaseRender(mAuxFilterIndex)
                    } else {
                        inputs = arrayOfNulls<SourceBaseSurface>(1)
                        filter = null
                    }

                }
                inputs!![0] = src
                // Links source -> FaceU -> effects framebuffers at full size in FULL mode; the
                // effects-to-movement link is kept as the render that scale and anchor act on.
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(inputs, filter, mCmFaceUFramebuffer, false)
                src.setViewportOnTarget(mCmFaceUFramebuffer, BaseRender.DisplayMode.FULL, 0, 0, width, height)
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(mCmFaceUFramebuffer, mCmEffectsFramebuffer, false)
                mCmFaceUFramebuffer!!.setViewportOnTarget(mCmEffectsFramebuffer, BaseRender.DisplayMode.FULL, 0, 0, width, height)
                mCameraMovmentBaseRender = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mCmEffectsFramebuffer,
                    mCameraMovmentFramebuffer,
                    false
                ) as SquareTexturesBaseRender?
                mCmEffectsFramebuffer!!.setViewportOnTarget(
                    mCameraMovmentFramebuffer,
                    BaseRender.DisplayMode.FULL,
                    0,
                    0,
                    width,
                    height
                )

                // Starts at scale 1 and a centered anchor.
                setCameraMovmentScale(mScale)
                setCameraMovmentAnchor(mAnchorX, mAnchorY)

                // Redirects the screen, live and local targets to the movement framebuffer; the
                // screen surface must be non-null here.
                changeToCameraMovment(src, screen.screenSurface!!)
                changeToCameraMovment(src, VideoRenderEngine.mBaseGlRenderer.liveBaseSurface)
                changeToCameraMovment(src, VideoRenderEngine.mBaseGlRenderer.localBaseSurface)

                // The per-draw hook is added only after the chain exists, because it reads the
                // action manager and the current shader render.
                VideoRenderEngine.mBaseGlRenderer.addRunOnDraw(mEffectsControler)

                // The template loads after the framebuffers exist, because unloading inside it
                // calls setEffect, which needs them.
                loadDancingTemplate(dancingTemplatePath)
                // Notifies the engine so z-order accounts for the new chain.
                VideoRenderEngine.onWidgetZorderChanged(this)
            } else {
                loadDancingTemplate(dancingTemplatePath)
            }
        }
        if (VideoRenderEngine.mBaseGlRenderer.workThread == Thread.currentThread()) {
            runOnRender.run()
        } else {
            VideoRenderEngine.mBaseGlRenderer.queueEvent(runOnRender)
        }
    }

    /************************摄像头移动动效 end **************************/
    /************************ar粒子动效 begin ******************************/
    fun getParticleWidget(): ParticleWidget? {
        return particleWidget
    }

    fun setFaceuGiftListener(gitListener: FaceuGiftListener?) {
        faceuGiftListener = gitListener
    }

    fun getFaceuGiftListener(): FaceuGiftListener? {
        return faceuGiftListener
    }

    fun openParticle(uri: String, type: Int, zOderSub: Int, screen: TargetScreenSurface) {
        // Any existing particle widget is closed first, so at most one exists.
        closeParticle()
        particleWidget = ParticleWidget(uri, type)
        particleWidget!!.setZorderSub(zOderSub)
        // Uses the addWidget overload without explicit layout or display mode.
        addWidget(particleWidget!!, screen)
    }

    fun closeParticle() {
        if (particleWidget != null) {
            removeWidget(particleWidget!!, true)
            particleWidget = null
        }
    }

    fun setParticleWidget(particleWidget: ParticleWidget?) {
        this.particleWidget = particleWidget
    }

    fun setForceCameraFaceFindSwitch(berOpen: Boolean) {
        val cameraControl = cameraControl
        if (cameraControl != null) {
            // Each switch passes its own flag constant to setFaceFind along with the on or off
            // state.
            cameraControl.setFaceFind(65536, berOpen)
        }
    }

    fun setSeiCameraFaceFindSwitch(berOpen: Boolean) {
        val cameraControl = cameraControl
        if (cameraControl != null) {
            cameraControl.setFaceFind(1048576, berOpen)
        }
    }

    /************************ar粒子动效 end ******************************/
    /************************互动游戏 begin ******************************/
    fun setGestureWidget(w: OgreWidget?) {
        gestureWidget = w
    }

    fun getGestureWidget(): OgreWidget? {
        return gestureWidget
    }

    fun setGestureLayer(gestureLayer: GestureLayer?) {
        this.gestureLayer = gestureLayer
    }

    fun getGestureLayer(): GestureLayer? {
        return gestureLayer
    }

    fun showGesture(screen: TargetScreenSurface, zorderSub: Int) {
        // Needs a camera control. The host widget is created once, oriented from isLand, shown in
        // small video and live stream; zorderSub is reapplied on every call. The layer is also
        // created once and attached on the render thread.
        LivingLog.d(TAG, "showGesture $screen $zorderSub")
        val cameraControl = cameraControl
        if (cameraControl == null) {
            Log.e(TAG, "showGesture cameraControl == null")
            return
        }
        if (gestureWidget == null) {
            gestureWidget = OgreWidget(
                zOrder,
                if (isLand) OgreWidget.Type.LANDSCAPE else OgreWidget.Type.PORTRAIT
            )
            gestureWidget!!.setZorderSub(zorderSub)
            if (gestureWidget != null)
                gestureWidget!!.setShowInSmallVideo(true)
            if (gestureWidget != null)
                gestureWidget!!.setShowInLiveStream(true)
            addWidget(gestureWidget!!, screen)
        }
        if(gestureWidget != null)
            gestureWidget!!.setZorderSub(zorderSub)
        // The layer is created and attached only once, even across repeated calls.
        if (gestureLayer == null) {
            gestureLayer = GestureLayer(cameraControl)
            VideoRenderEngine.runInRenderThread { gestureLayer!!.addToWidget(gestureWidget!!) }
        }
    }

    fun showGesture(list: List<GestureTransferInfo>, screen: TargetScreenSurface, zorderSub: Int) {
        LivingLog.d(TAG, "showGesture $list $screen $zorderSub")
        // The resources are added in a render-thread task queued after the one that attaches the
        // layer.
        showGesture(screen, zorderSub)
        // The resources are added only when the layer exists, which the call above ensures
        // whenever the camera control is present.
        VideoRenderEngine.runInRenderThread{ gestureLayer?.addResource(list) }
    }
    /************************互动游戏 end ******************************/
    fun getMAuxFilterBaseSurface(): BitmapBaseSurface? {
        return mAuxFilterBaseSurface
    }

    fun setMAuxFilterBaseSurface(mUrl: BitmapBaseSurface?) {
        mAuxFilterBaseSurface = mUrl
    }

    /**
     * Returns false only for a null path; otherwise true at once, before the render task runs. The
     * task converts the index to a filter id and skips a path equal to the current one. With the
     * chain open it rewires only the source-to-FaceU link; with the chain closed it rewires the
     * screen, live and small-video links.
     */
    fun setAuxFilter(pngPath: String?, index: Int, mScreen: TargetScreenSurface): Boolean {
        LivingLog.d(TAG, "setAuxFilter $pngPath --  $index  --  $mScreen")
        if (pngPath == null)
            return false
        VideoRenderEngine.runInRenderThread {
            var val0 = 0

            /* convert */
            if (index == 0) {
                // Index 0 gives id 142, index 1 gives 204, and any other index leaves 0.
                val0 = 142
            } else if (index == 1) {
                val0 = 204
            }

            // The path is recorded only after a successful decode, so a failed decode keeps the
            // old path and a retry is not skipped.
            if (pngPath.compareTo(mAuxFilterPngUrl) == 0) {
                return@runInRenderThread
            }

            val src = liveWidgetSurface ?: return@runInRenderThread
            /* if frame buffer exist */
            if (mCmFaceUFramebuffer != null) {

                // Chain-open branch: only the link feeding the FaceU framebuffer changes, and its
                // mode and viewport are copied so the rebuilt link draws at the same place.
                val render = src.getTargetRender(mCmFaceUFramebuffer)
                // Used only when no existing link is found; in that case no link is rebuilt
                // anyway.
                var mode = BaseRender.DisplayMode.CLIP
                var x = 0
                var y = 0
                var viewportW = 0
                var viewportH = 0
                if (render != null) {
                    mode = render.displayMode
                    x = render.viewportX
                    y = render.viewportY
                    viewportW = render.viewportWidth
                    viewportH = render.viewportHeight
                }
                // An empty path restores a plain source link, frees the bitmap surface, clears the
                // cached path and id, and reorders the three targets.
                if (TextUtils.isEmpty(pngPath)) {
                    if (render != null) {
                        render.release()
                        VideoRenderEngine.mBaseGlRenderer
                            .addBaseRender(src, mCmFaceUFramebuffer, false)
                        src.setViewportOnTarget(
                            mCmFaceUFramebuffer,
                            mode,
                            x,
                            y,
                            viewportW,
                            viewportH
                        )
                    }
                    if (mAuxFilterBaseSurface != null) {
                        VideoRenderEngine.mBaseGlRenderer
                            .releaseBaseSurface(mAuxFilterBaseSurface)
                        mAuxFilterBaseSurface = null
                    }
                    mAuxFilterIndex = 0
                    mAuxFilterPngUrl = ""
                    mScreen.processZorder()
                    VideoRenderEngine.getTargetLiveSurface().processZorder()
                    VideoRenderEngine.getTargetSmallVideoSurface().processZorder()
                } else {
                    // A new path reuses the existing bitmap surface when there is one. The link is
                    // rebuilt only when the filter id changes; for example, swapping one index-0
                    // PNG for another keeps id 142 and leaves the render untouched.
                    val bmp = BitmapFactory.decodeFile(pngPath)
                    if (bmp == null || bmp.isRecycled) {
                        return@runInRenderThread
                    }
                    mAuxFilterPngUrl = pngPath
                    if (mAuxFilterBaseSurface != null) {
                        mAuxFilterBaseSurface!!.setBitmap(bmp, true)
                    } else {
                        mAuxFilterBaseSurface = BitmapBaseSurface()
                        mAuxFilterBaseSurface!!.init(bmp, true)
                    }
                    if (mAuxFilterIndex != val0) {
                        mAuxFilterIndex = val0
                        val inputs = arrayOf<SourceBaseSurface?>(src, mAuxFilterBaseSurface)
                        // When no link feeds the FaceU framebuffer, the id still changes but no
                        // render is added.
                        if (render != null) {
                            render.release()
                            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                                inputs, BaseFilterBaseRender(mAuxFilterIndex),
                                mCmFaceUFramebuffer, false
                            )
                            src.setViewportOnTarget(
                                mCmFaceUFramebuffer,
                                mode,
                                x,
                                y,
                                viewportW,
                                viewportH
                            )
                        }
                        mScreen.processZorder()
                        VideoRenderEngine.getTargetLiveSurface().processZorder()
                        VideoRenderEngine.getTargetSmallVideoSurface().processZorder()
                    }
                }

            } else {
                // Chain-closed branch: without a screen surface the task ends with nothing
                // changed.
                val screenSurface = mScreen.screenSurface ?: return@runInRenderThread
                // The viewport of the current screen link is copied so the rebuilt link keeps its
                // place; defaults are CLIP and zeros.
                val screenBaseRender = src.getTargetRender(screenSurface)
                var mode = BaseRender.DisplayMode.CLIP
                var x = 0
                var y = 0
                var viewportW = 0
                var viewportH = 0
                if (screenBaseRender != null) {
                    mode = screenBaseRender!!.displayMode
                    x = screenBaseRender!!.viewportX
                    y = screenBaseRender!!.viewportY
                    viewportW = screenBaseRender!!.viewportWidth
                    viewportH = screenBaseRender!!.viewportHeight
                }
                LivingLog.d(
                    TAG,
                    "setAuxFilter viewportWidth=$viewportW viewportHeight=$viewportH screenBaseRender=$screenBaseRender"
                )
                // The live and small-video surfaces are rebuilt only where the source already
                // renders to them.
                val small = VideoRenderEngine.getTargetSmallVideoSurface().surface
                val large = VideoRenderEngine.getTargetLiveSurface().surface
                val largeBaseRender = src.getTargetRender(large)
                val smallBaseRender = src.getTargetRender(small)
                // Each present link is replaced with a plain source link. The live surface uses
                // CLIP at live video size and the small surface FULL at record size, with the
                // record size chosen by the negated landscape flag. Each keeps its previous
                // visibility.
                if (TextUtils.isEmpty(pngPath)) {
                    if (screenBaseRender != null) {
                        screenBaseRender!!.release()
                        VideoRenderEngine.mBaseGlRenderer
                            .addBaseRender(src, screenSurface, false)
                        src.setViewportOnTarget(
                            screenSurface,
                            mode,
                            x,
                            y,
                            viewportW,
                            viewportH
                        )
                        // The visibility read from the source before this call is set again on the
                        // new render.
                        src.setVisibleOnTarget(screenSurface, src.isVisableOnTarget(screenSurface))
                    }
                    if (largeBaseRender != null) {
                        largeBaseRender!!.release()
                        VideoRenderEngine.mBaseGlRenderer.addBaseRender(src, large, false)
                        src.setViewportOnTarget(
                            large,
                            BaseRender.DisplayMode.CLIP,
                            0,
                            0,
                            VideoRenderEngine.getLiveVideoWidth(),
                            VideoRenderEngine.getLiveVideoHeight()
                        )
                        src.setVisibleOnTarget(large, src.isVisableOnTarget(large))
                    }
                    if (smallBaseRender != null) {
                        smallBaseRender!!.release()
                        VideoRenderEngine.mBaseGlRenderer.addBaseRender(src, small, false)
                        src.setViewportOnTarget(
                            small, BaseRender.DisplayMode.FULL, 0, 0,
                            VideoRenderEngine.getRecordVideoWidth(!isLand()),
                            VideoRenderEngine.getRecordVideoHeight(!isLand())
                        )
                        src.setVisibleOnTarget(small, src.isVisableOnTarget(small))
                    }
                    // Clearing the filter also frees the bitmap surface and resets the cached path
                    // and id.
                    if (mAuxFilterBaseSurface != null) {
                        VideoRenderEngine.mBaseGlRenderer
                            .releaseBaseSurface(mAuxFilterBaseSurface)
                        mAuxFilterBaseSurface = null
                    }
                    mAuxFilterIndex = 0
                    mAuxFilterPngUrl = ""
                    mScreen.processZorder()

                    VideoRenderEngine.getTargetLiveSurface().processZorder()
                    VideoRenderEngine.getTargetSmallVideoSurface().processZorder()
                } else {
                    // Same update path as the chain-open branch: the bitmap is replaced in place
                    // and links are rebuilt only when the filter id changes.
                    val bmp = BitmapFactory.decodeFile(pngPath)
                    if (bmp == null || bmp.isRecycled) {
                        return@runInRenderThread
                    }
                    mAuxFilterPngUrl = pngPath
                    if (mAuxFilterBaseSurface != null) {
                        mAuxFilterBaseSurface!!.setBitmap(bmp, true)
                    } else {
                        mAuxFilterBaseSurface = BitmapBaseSurface()
                        mAuxFilterBaseSurface!!.init(bmp, true)
                    }
                    if (mAuxFilterIndex != val0) {
                        mAuxFilterIndex = val0
                        // One input array, source first and bitmap second, is shared by all three
                        // rebuilt links, each with its own filter render.
                        val inputs = arrayOf<SourceBaseSurface?>(src, mAuxFilterBaseSurface)
                        if (screenBaseRender != null) {
                            screenBaseRender!!.release()
                            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                                inputs,
                                BaseFilterBaseRender(mAuxFilterIndex),
                                screenSurface,
                                false
                            )
                            src.setViewportOnTarget(
                                screenSurface,
                                mode,
                                x,
                                y,
                                viewportW,
                                viewportH
                            )
                            src.setVisibleOnTarget(
                                screenSurface,
                                src.isVisableOnTarget(screenSurface)
                            )
                        }
                        if (largeBaseRender != null) {
                            largeBaseRender!!.release()
                            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                                inputs,
                                BaseFilterBaseRender(mAuxFilterIndex), large, false
                            )
                            // The live link always gets CLIP at live video size instead of the
                            // viewport it had before.
                            src.setViewportOnTarget(
                                large,
                                BaseRender.DisplayMode.CLIP,
                                0,
                                0,
                                VideoRenderEngine.getLiveVideoWidth(),
                                VideoRenderEngine.getLiveVideoHeight()
                            )
                            src.setVisibleOnTarget(large, src.isVisableOnTarget(large))
                        }
                        if (smallBaseRender != null) {
                            smallBaseRender!!.release()
                            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                                inputs,
                                BaseFilterBaseRender(mAuxFilterIndex), small, false
                            )
                            src.setViewportOnTarget(
                                small, BaseRender.DisplayMode.FULL, 0, 0,
                                VideoRenderEngine.getRecordVideoWidth(!isLand()),
                                VideoRenderEngine.getRecordVideoHeight(!isLand())
                            )
                            src.setVisibleOnTarget(small, src.isVisableOnTarget(small))
                        }
                        // All three targets are reordered after any rebuild.
                        mScreen.processZorder()
                        VideoRenderEngine.getTargetLiveSurface().processZorder()
                        VideoRenderEngine.getTargetSmallVideoSurface().processZorder()
                    }
                }
            }
        }
        return true
    }

}
