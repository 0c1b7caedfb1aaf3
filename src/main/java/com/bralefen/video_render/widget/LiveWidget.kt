/*
 * Connects one player container to a widget drawn by the video render engine. create registers the
 * widget with the engine under its uid and builds a LiveWidgetSurface from mWidth, mHeight and
 * isLand. It then initialises that surface with the container and info, and only after that makes
 * itself the container's callback; onDestroy undoes the registration and stops the container.
 * Player events from IVideoRenderItemCallback mostly go to the LiveWidgetListener, while audio
 * capture goes to the engine's recorder listener and net stats go to onPlayerNetStatsListener.
 * Info code 2001 is cached so that a listener set later still receives it.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.util.Log

import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.IPlayerNetStatsListener
import com.bralefen.video_render.IVideoRenderItemCallback
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.RenderRecorderListener
import com.bralefen.video_render.VideoRenderItemContainer
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.videorender.videorenderlib.BuildConfig
import com.bribenor.SourceBaseSurface

import java.nio.ByteBuffer

open class LiveWidget(
    var renderItemInfo: RenderItemInfo,
    showInSmallVideo: Boolean,
    showInLiveStream: Boolean,
    zOrder: Int
) : BaseWidget(showInSmallVideo, showInLiveStream, false), IVideoRenderItemCallback,
    LiveWidgetSurface.LiveWidgetSurfaceListener {

    private val TAG = "LiveWidget"

    init {
        setZOrder(zOrder)
    }
    /**
     * Last known video size, 720x1280 until onSizeChanged reports another; create copies it into
     * the surface, and onSizeChanged compares against it to skip repeated sizes.
     */
    var mWidth = 720
    var mHeight = 1280

    /**
     * Read only in create, so changing it afterwards does not reach an existing surface.
     */
    open var isLand: Boolean = false
    var surface: LiveWidgetSurface? = null

    val uid: String?
        get() = renderItemInfo.uid

    override fun getSurface(): SourceBaseSurface? = surface

    val container: VideoRenderItemContainer = VideoRenderItemContainer(AppEnvLite.getContext())


    /**
     * -1 means nothing is cached; onInfo sets these only for code 2001 and nothing resets them, so
     * every later non-null listener assignment replays the latest 2001 extra.
     */
    private var cacheOnInfoWhat = -1
    private var cacheOnInfoExtra = -1L
    open val mediaInformation: Map<String, Any>?
        get() {
            return container.mediaInformation
        }
    val currentStreamTime: Long
        get() {
            return container.currentStreamTime
        }

    open fun changeLiveMode(mode: Int) {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "changeLiveMode: mode = $mode")
        }
        container.changeLiveMode(mode)
    }


    /**
     * Returns false only when surface init returns non-zero; in that case the engine registration
     * made above stays in place and the container callback is not set.
     */
    override fun create(): Boolean {
        super.create()
        // In debug builds, logs when a different widget is already registered under this uid
        // before addLiveWidget registers this one.
        if (BuildConfig.DEBUG) {
            val exist = VideoRenderEngine.getLiveWidget(this.renderItemInfo.uid)
            if (exist != null && exist != this) {
                LivingLog.wtf(TAG, "same uid widget already exist.  exist=$exist")
            }
        }
        VideoRenderEngine.addLiveWidget(renderItemInfo.uid, this)
        surface = LiveWidgetSurface(this)
        surface?.let {
            it.mWidth = mWidth
            it.mHeight = mHeight
            it.isLand = isLand
            val r = it.init(container, renderItemInfo)
            if (r != 0) {
                Log.e(TAG, "surface init error=$r")
                return false
            }

            // A frame listener set before create is wrapped here; the property setter below covers
            // assignments made once the surface exists.
            liveWidgetUpdateFrameListener?.let { updateListener ->
                it.liveWidgetSurfaceFrameAvailableListener = (object :
                    LiveWidgetSurface.LiveWidgetSurfaceUpdateFrameListener {
                    override fun updateFrame() {
                        updateListener.updateFrame()
                    }
                })
            }
        }
        container.setCallback(this)
        return true
    }

    /**
     * Stops playback and unregisters the uid but leaves the surface; releaseSurface hands it to
     * the engine's base GL renderer separately.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoRenderEngine.removeLiveWidget(renderItemInfo.uid)
        container.stop(0)
        container.setRenderInfo(null)
    }

    override fun releaseSurface() {
        surface?.let {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(it)
            surface = null
        }
    }

    var listener: LiveWidgetListener? = null
        set(value) {
            field = value
            // Assigning null only clears the field; nothing is replayed.
            if (value == null) {
                return
            }
            // replay the cached info to a listener that was set after it arrived
            if (cacheOnInfoWhat == 2001) {
                value.onInfo(cacheOnInfoWhat, cacheOnInfoExtra)
            }
        }

    override fun onBufferingProgress(progress: Int) {
        listener?.onBufferingProgress(
            container.renderItemInfo?.uid,
            container.renderItemInfo?.sn,
            progress
        )
    }

    override fun onBufferingStart() {
        listener?.onBufferingStart(container.renderItemInfo?.uid, container.renderItemInfo?.sn)
    }

    override fun onBufferingStop() {
        listener?.onBufferingStop(container.renderItemInfo?.uid, container.renderItemInfo?.sn)
    }

    override fun onError(what: Int, extra: Long) {
        listener?.onError(what, extra)
    }

    override fun onByteEffectError(extra: Int, effectParams: Any?) {
    }

    /**
     * The cache is written before forwarding, so a 2001 that arrives while no listener is set is
     * still kept for the setter.
     */
    override fun onInfo(what: Int, extra: Long) {
        if (what == 2001) {
            cacheOnInfoWhat = what
            cacheOnInfoExtra = extra
        }

        listener?.onInfo(what, extra)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        LivingLog.d(
            TAG,
            "onSizeChanged uid=" + renderItemInfo.uid + " sn=" + renderItemInfo.sn + " oldWidth=" + mWidth + " newWidth=" + width + ", oldHeight=" + mHeight + " newHeight=" + height + "  " + listener
        )
        // Equal sizes do nothing beyond the log; for example, 720x1280 reported while already
        // 720x1280 neither resizes the surface nor notifies the listener.
        if (mWidth != width || mHeight != height) {
            mWidth = width
            mHeight = height
            // Only the surface resize is handed to the render thread; the container and listener
            // are updated on the calling thread.
            VideoRenderEngine.runInRenderThread {
                surface?.setSurfaceSize(width, height)
            }
            container.onSurfaceTextureSizeChanged(width, height)
            listener?.onSizeChanged(width, height)
        }
    }

    override fun onCompletion() {
        listener?.onCompletion()
    }

    override fun onSeiMeta(uid: String?, handle: Int, type: Long, bytes: ByteArray?) {
        listener?.onSeiMeta(uid, handle, type, bytes)
    }

    override fun onCustomizeSeiMeta(handle: Int, uuid: ByteArray?, data: ByteArray?) {
    }

    override fun onCapAudioPCM(
        id: Int,
        size: Int,
        buffer: ByteBuffer?,
        time: Long,
        sampleRate: Int,
        numOfChannels: Int,
        bitDepth: Int
    ) {
        VideoRenderEngine.getVideoRenderRecorderListener()?.onCapAudioPCM(
            id,
            size,
            buffer,
            time,
            sampleRate,
            numOfChannels,
            bitDepth
        )
    }

    override fun onCapAudioPCM(
        audioData: ByteArray?,
        sampleRate: Int,
        numOfChannels: Int,
        bitDepth: Int
    ) {
        VideoRenderEngine.getVideoRenderRecorderListener()?.onCapAudioPCM(
            audioData,
            sampleRate,
            numOfChannels,
            bitDepth
        )
    }

    override fun onTargetFrame(data: ByteArray?, width: Int, height: Int) {
        listener?.onTargetFrame(data, width, height)
    }

    override fun onBlurStarted() {
    }

    override fun onBlurStoped() {
    }

    /**
     * Null detaches the wrapper from an existing surface; when surface is still null, create
     * installs the wrapper later.
     */
    var liveWidgetUpdateFrameListener: LiveWidgetUpdateFrameListener? = null
        set(value) {
            field = value
            if (value == null) {
                surface?.liveWidgetSurfaceFrameAvailableListener = null
                return
            }

            surface?.liveWidgetSurfaceFrameAvailableListener = (object :
                LiveWidgetSurface.LiveWidgetSurfaceUpdateFrameListener {
                override fun updateFrame() {
                    value.updateFrame()
                }
            })
        }

    var onPlayerNetStatsListener: IPlayerNetStatsListener? = null

    override fun onPlayerNetStats(
        handle: Int,
        dvbps: Long,
        dabps: Long,
        dvfps: Long,
        dafps: Long,
        fps: Long,
        bitrate: Long,
        param1: Long,
        param2: Long,
        param3: Long
    ) {
        onPlayerNetStatsListener?.onPlayerNetStats(
            handle,
            dvbps,
            dabps,
            dvfps,
            dafps,
            fps,
            bitrate,
            param1,
            param2,
            param3
        )
    }

    override fun onFirstFrameAvailable() {
        LivingLog.d(
            TAG, "onFirstFrameAvailable uid=${renderItemInfo.uid} sn=${renderItemInfo.sn} renderType=${renderItemInfo.renderType} $listener"
        )
        // With no listener nothing is posted, so a listener assigned afterwards never hears of the
        // first frame.
        if (listener == null) {
            return
        }
        // On the UI handler, the current size is sent first, then the first-frame event, which is
        // skipped when the container has no info or no render type.
        VideoRenderEngine.mUiHandler.post {
            listener?.onSizeChanged(mWidth, mHeight)
            container.renderItemInfo?.renderType?.let {
                listener?.onFirstFrameAvailable(
                    container.renderItemInfo?.uid,
                    container.renderItemInfo?.sn,
                    it
                )
            }
        }
    }

    open fun muteAudio(mute: Boolean) {
        container.setMute(mute)
    }

    override fun getAttachActivity(): Activity? = container.activity

    /** Back to the sound its info asks for. */
    override fun resetAudioVolume() {
        container.setMute(renderItemInfo.disableAudio)
    }

    override fun onAttachScreen(targetScreenSurface: TargetScreenSurface) {
        LivingLog.d(TAG, "onAttachScreen target=$targetScreenSurface surface=$surface ${this}")
        surface?.onAttachScreen()
        super.onAttachScreen(targetScreenSurface)
    }

    /**
     * Ignores the new size and always reports true.
     */
    override fun onTargetSurfaceSizeChanged(
        targetScreenSurface: TargetScreenSurface,
        newWidth: Int,
        newHeight: Int
    ): Boolean {
        return true
    }

    fun startRecordAudio() {
        container.startRecordAudio()
    }

    fun stopRecordAudio() {
        container.stopRecordAAC()
    }

    /**
     * Returns early when container.equals(info) holds; otherwise it replaces the info and asks the
     * engine to renew this widget's surface.
     */
    open fun updateLive(info: RenderItemInfo) {
        if (container.equals(info)) {
            return
        }
        LivingLog.i(TAG, "updateLive old=$renderItemInfo new=$info", Exception("log"))
        this.renderItemInfo = info
        VideoRenderEngine.renewSurface(this)
    }

    /**
     * Writes into the current renderItemInfo object itself, then passes that same object to
     * updateLive.
     */
    fun updateStream(channel: String, sn: String, usign: String) {
        val info: RenderItemInfo = renderItemInfo
        info.channel = channel
        info.sn = sn
        info.usign = usign
        updateLive(info)
    }

    override fun toString(): String {
        return "LiveWidget: $renderItemInfo"
    }
}
