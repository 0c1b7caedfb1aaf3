/*
 * Coordinates video widgets, target screen surfaces, live streaming and recording through one
 * shared SingleBaseGlRenderer and a private worker HandlerThread. Most public calls hand their
 * work to one of two queues: addEngineTask posts to the worker handler, while runInRenderThread
 * and the queueEvent/SyncQueueEvent calls go to the renderer's event queue, so callers see the
 * change only after that task runs. Widgets wait first in a cached set, are then placed on
 * TargetScreenSurface objects with rectangles flipped to a bottom-left origin, and are also
 * registered with targetLiveSurface and targetSmallVideoSurface according to their flags. Live
 * widgets are kept in a uid-keyed map guarded by its own lock and copied before every bulk
 * operation such as mute, pause and resume. The worker thread is started and mHandler set only in
 * the init block, which runs after every property initializer.
 */
package com.bralefen.video_render.engine

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.engine.logfile.LogManagerLite
import com.bralefen.cloudcontrol.config.RecordScreenConfig
import com.bralefen.editvideo.sdk.BaseProc
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IVideoAudioVolumeListener
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IWarningListener
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.RenderRecorderListener
import com.bralefen.video_render.SingleBaseGlRenderer
import com.bralefen.video_render.VideoRenderItemContainer
import com.bralefen.video_render.VideoRenderSurfaceViewPlugin
import com.bralefen.video_render.recoder.VideoRenderRecorder
import com.bralefen.video_render.utils.RenderUtils
import com.bralefen.video_render.widget.IWidget
import com.bralefen.video_render.widget.LiveWidget
import com.bribenor.BaseEngineRenderer
import com.bribenor.BaseGLRenderer
import com.bribenor.BaseRender
import com.qihoo.livecloud.hostin.sdk.event.QHLiveCloudHostInEngine

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong

/**
 * 视频渲染引擎相关的Api
 * 1. 提供渲染引擎层的Api服务。
 * 2. 管理多个视频渲染组件，视频渲染组件又称小窗。小窗和音频绑定在一起，是这个SDK的核心概念。
 * 3. 管理目标画面（TargetSurface），绑定一个引擎相关的输出目标，比如录屏时候绑定一个视频录制的供创建EGLContext的Surface，Surface销毁时候需要解绑定。
 */
object VideoRenderEngine {
    /**
     * Held weakly, so the host-in engine can be garbage-collected while this object still points
     * to it; getLinkHostInEngine then returns null.
     */
    private var linkHostInEngine: WeakReference<QHLiveCloudHostInEngine>? = null
    /**
     * Last accepted live output size. setLiveSurface updates it only when both sides exceed 10
     * pixels, and it supplies the old width when bit rates are rescaled.
     */
    var liveVideoWidth = 360
    var liveVideoHeight = 640
    /**
     * Created once, keyed by this object's hash code; every GL-side call in this object goes
     * through this instance.
     */
    val mBaseGlRenderer: SingleBaseGlRenderer = SingleBaseGlRenderer.getInstance(hashCode())
    private var mWarningListener: WeakReference<IWarningListener>? = null
    private var m3DEngineRenderer: BaseEngineRenderer? = null

    /**
     * Copy-on-write set: adding the same widget twice keeps one entry, and loops run over a
     * snapshot, so removing from the set inside a loop is allowed.
     */
    internal val mCachedWidgets = CopyOnWriteArraySet<IWidget>()
    /**
     * Every accessor below synchronizes on the map itself; readers get a copy from getLiveWidgets.
     */
    private val mLiveWidgets = HashMap<String, LiveWidget>()
    /**
     * Filled and emptied only inside the SyncQueueEvent tasks of createScreenSurfaceTexture and
     * destroyScreenSurfaceTexture; the copy-on-write set lets worker-thread loops iterate it at
     * the same time.
     */
    internal val mTargetScreenSurfaces = CopyOnWriteArraySet<TargetScreenSurface>()
    /**
     * Weak, so only the most recent recorder from queryRecordInterface is reachable, and only
     * while something else still holds it.
     */
    private var mWeakVideoRenderRecorder: WeakReference<VideoRenderRecorder>? = null
    val targetLiveSurface = TargetLiveSurface()
    val targetSmallVideoSurface = TargetSmallVideoSurface()
    const val OGRE_SURFACE_WIDTH = 720
    const val OGRE_SURFACE_HEIGHT = 1280

    /**
     * Assigned in the init block after mWorkerThread starts; any use before that, for example from
     * another property initializer, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mHandler: Handler
    val mWorkerThread = HandlerThread("render_engine_worker")
    /**
     * Main-thread handler; onResume uses it to resume live encoding.
     */
    var mUiHandler = Handler(Looper.getMainLooper())

    private const val TAG = "VideoRenderEngine"


    fun getCachedWidgets(): Set<IWidget> {
        return mCachedWidgets
    }


    /**
     * Each call creates and initialises a new recorder and replaces the weak reference, so
     * getVideoRenderRecorderListener returns only the newest one.
     */
    fun queryRecordInterface(isPortal: Boolean): IVideoRenderRecorder {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "queryRecordInterface: ")
        }
        val recorder = VideoRenderRecorder()
        mWeakVideoRenderRecorder = WeakReference<VideoRenderRecorder>(recorder)
        recorder.init(isPortal)
        return recorder
    }

    /**
     * When the live size changes, rescales the bit rates of the first non-mirrored camera widget
     * by the width ratio, then reports the old and new rates to its container. Example: going from
     * 360x640 to 720x1280 at 800000 bps gives 800000 * 720 / 360 = 1600000. Only rates above zero
     * are scaled, and height plays no part in the ratio. An unchanged size returns before anything
     * is queued.
     */
    private fun changeCameraLiveSurfaceSize(oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int) {
        LivingLog.d(
            TAG,
            "changeCameraLiveSurfaceSize old($oldWidth-$oldHeight) new($newWidth, $newHeight)"
        )
        if (newWidth == oldWidth && newHeight == oldHeight) {
            return;
        }
        // Runs on the renderer's event queue, so the widget lookup and the resolution change
        // happen there, after the caller has returned.
        runInRenderThread {
            if (VideoRenderSurfaceViewPlugin.SUPPORT_PLATFORM) {     //take effect only for platform
                var curRenderItemInfo: RenderItemInfo? = null
                val widgets = getLiveWidgets()
                val liveContainerSet: MutableList<VideoRenderItemContainer> =
                    ArrayList<VideoRenderItemContainer>(widgets.size)
                for ((_, v) in widgets) {
                    liveContainerSet.add(v.container)
                }
                //find real camera one
                var cameraCaptureContainer: VideoRenderItemContainer? = null
                for (vdContainer in liveContainerSet) {
                    val renderItemInfo: RenderItemInfo? = vdContainer.getRenderItemInfo()
                    val is_Camera = renderItemInfo != null && renderItemInfo.isCamera() && !renderItemInfo.isMirror()
                    if (is_Camera) {
                        cameraCaptureContainer = vdContainer
                        curRenderItemInfo = renderItemInfo
                        break
                    }
                }
                if (cameraCaptureContainer != null) {
                    // The old rates are copied into a fresh BitRate before the in-place update,
                    // because captureChanged needs both the previous and the new values.
                    val oldBit = RenderItemInfo.BitRate()
                    oldBit.bitRateInBps = curRenderItemInfo!!.bitRate.bitRateInBps
                    oldBit.maxBitRateInBps = curRenderItemInfo.bitRate.maxBitRateInBps
                    oldBit.minBitRateInBps = curRenderItemInfo.bitRate.minBitRateInBps
                    LivingLog.d(TAG, "only for default Camera change BitRate(w*h) $oldWidth*$oldHeight")
                    curRenderItemInfo.resolution.width = newWidth
                    curRenderItemInfo.resolution.height = newHeight
                    if (oldBit.bitRateInBps > 0) {
                        curRenderItemInfo.bitRate.bitRateInBps =
                            oldBit.bitRateInBps * newWidth / oldWidth
                    }
                    if (oldBit.maxBitRateInBps > 0) {
                        curRenderItemInfo.bitRate.maxBitRateInBps =
                            oldBit.maxBitRateInBps * newWidth / oldWidth
                    }
                    if (oldBit.minBitRateInBps > 0) {
                        curRenderItemInfo.bitRate.minBitRateInBps =
                            oldBit.minBitRateInBps * newWidth / oldWidth
                    }
                    cameraCaptureContainer.captureChanged(oldBit, curRenderItemInfo.bitRate)
                } else {
                    LivingLog.d(TAG, "not default Camera .")
                }
            } else {
                LivingLog.d(TAG, "not support platform.")
            }
        }
    }

    /**
     * Always drops the widget from the cached set. With destroy it also unregisters the widget
     * from both shared targets according to its flags, calls onDestroy, then releases its surface
     * and effect surfaces, in that order. Callers run it inside worker-handler tasks.
     */
    internal fun __removeCacheWidget(widget: IWidget, destroy: Boolean) {
        mCachedWidgets.remove(widget)
        if (destroy) {
            if (widget.showInLiveStream()) {
                targetLiveSurface.mWidgets.remove(widget)
            }
            if (widget.showInSmallVideo()) {
                targetSmallVideoSurface.mWidgets.remove(widget)
            }
            widget.onDestroy()
            LivingLog.d(TAG, "removeWidget " + destroy + " " + widget.getSurface() + " ")
            widget.releaseSurface()
            widget.releaseEffectSurfaces()
        }
    }

    /**
     * 添加到缓存中，等待分配到具体的 targetScreen 上。
     */
    fun addCachedWidget(widget: IWidget) {
        LivingLog.d(TAG, "addCachedWidget " + widget.hashCode() + " " + widget)
        // The add and the volume reset run on the worker thread, so the widget is not yet in
        // getCachedWidgets when this returns.
        addEngineTask {
            mCachedWidgets.add(widget)
            widget.resetAudioVolume()
        }
    }

    /**
     * 直接独立添加到某个 targetScreen 上。
     */
    fun addWidget(
        widget: IWidget,
        screen: TargetScreenSurface,
        layout: Rect,
        displayMode: DisplayMode
    ) {
        LivingLog.i(
            TAG,
            "addWidget $widget $screen $layout $displayMode",
            Exception("log")
        )
        addEngineTask {
            // 主线程的layout坐标，直接给出的是左上角为原点。OpenGL坐标却是左下角为原点。
            addOneWidget(screen, widget, layout, displayMode)

        }
    }

    /**
     * Registers the widget only with the live and small-video targets according to its flags,
     * without placing it on any TargetScreenSurface. Each add is followed by processZorder, so the
     * target's ordering includes the new widget.
     */
    fun addWidget(widget: IWidget) {
        LivingLog.i(TAG, "addWidget $widget", Exception("log"))
        addEngineTask {
            if (widget.showInLiveStream()) {
                targetLiveSurface.mWidgets.add(widget)
                targetLiveSurface.processZorder()
            }
            if (widget.showInSmallVideo()) {
                targetSmallVideoSurface.mWidgets.add(widget)
                targetSmallVideoSurface.processZorder()
            }
        }
    }

    /**
     * Must run on the worker thread, as addWidget does through addEngineTask. The rectangle is
     * flipped using the screen's current height before it is handed to the screen.
     */
    internal fun addOneWidget(
        screen: TargetScreenSurface,
        widget: IWidget,
        layoutView: Rect,
        displayMode: DisplayMode
    ) {
        // 主线程的layout坐标，直接给出的是左上角为原点。OpenGL坐标却是左下角为原点。
        val renderRect = changeLayoutView2OpenGL(layoutView, screen.getHeight())
        screen.addWidget(widget, renderRect, displayMode)
        if (widget.showInLiveStream()) {
            targetLiveSurface.mWidgets.add(widget)
            targetLiveSurface.processZorder()
        }
        if (widget.showInSmallVideo()) {
            targetSmallVideoSurface.mWidgets.add(widget)
            targetSmallVideoSurface.processZorder()
        }
    }

    /**
     * Reorders only the shared targets the widget shows on; TargetScreenSurface ordering is not
     * touched here.
     */
    internal fun onWidgetZorderChanged(widget: IWidget) {
        addEngineTask {
            if (widget.showInLiveStream()) {
                targetLiveSurface.processZorder()
            }
            if (widget.showInSmallVideo()) {
                targetSmallVideoSurface.processZorder()
            }
        }
    }


    /** 修改左上角为原点的矩形，到OpenGL以左下角为原点的矩形。  */
    fun changeLayoutView2OpenGL(layout: Rect, targetSurfaceHeight: Int): Rect {
        // Keeps left and size, and moves top to the surface height minus the old bottom. Example:
        // with height 1000, layout (0, 100, 200, 300) becomes (0, 700, 200, 900). The input Rect
        // is copied, not changed.
        val renderRect = Rect(layout)
        renderRect.offsetTo(
            layout.left,
            targetSurfaceHeight - layout.bottom
        )
        return renderRect
    }

    /** 修改OpenGL以左下角为原点的矩形，到左上角为原点的矩形。  */
    fun changeLayoutOpenGL2View(layout: Rect, targetSurfaceHeight: Int): Rect {
        // Same flip as changeLayoutView2OpenGL, and applying it twice restores the rectangle: (0,
        // 700, 200, 900) at height 1000 goes back to (0, 100, 200, 300).
        val renderRect = Rect(layout)
        renderRect.offsetTo(
            layout.left,
            targetSurfaceHeight - layout.bottom
        )
        return renderRect
    }


    /**
     * 播放窗口每次改变LayoutParam的时候应该使用这个接口修改。
     */
    fun changeWidgetLayout(
        widget: IWidget,
        layout: Rect,
        targetScreenSurface: TargetScreenSurface
    ) {
        LivingLog.i(TAG, "changeWidgetLayout $widget $layout", Exception("log"))
        addEngineTask {
            // 主线程的layout坐标，直接给出的是左上角为原点。OpenGL坐标却是左下角为原点。
            val renderRect = changeLayoutView2OpenGL(layout, targetScreenSurface.getHeight())
            // Example: layout (0, 100, 200, 300) on a 1000-high screen gives renderRect (0, 700,
            // 200, 900), so x = 0, y = 900 (the bottom field of the flipped rect), width = 200 and
            // height = 200.
            val x: Int = renderRect.left
            val y: Int = renderRect.bottom
            val width: Int = renderRect.width()
            val height: Int = renderRect.height()
            targetScreenSurface.setContainerLocation(widget, x, y, width, height)
        }
    }


    /**
     * Unlike changeWidgetLayout, passes the whole flipped Rect, then sets the converted display
     * mode. Both steps run in the same worker task, with the position set first.
     */
    fun changeWidgetLayoutAndDisplayMode(
        widget: IWidget,
        layout: Rect,
        targetScreenSurface: TargetScreenSurface,
        displayMode: DisplayMode
    ) {
        LivingLog.i(
            TAG,
            "changeWidgetLayoutAndDisplayMode $targetScreenSurface $widget $layout $displayMode",
            Exception("log")
        )
        addEngineTask {
            // 主线程的layout坐标，直接给出的是左上角为原点。OpenGL坐标却是左下角为原点。
            val renderRect = changeLayoutView2OpenGL(layout, targetScreenSurface.getHeight())
            targetScreenSurface.setContainerLocation(widget, renderRect)
            targetScreenSurface.setDisplayMode(widget, convertDisplayMode(displayMode))
        }
    }

    /**
     * Maps each BaseRender mode to the DisplayMode of the same name; any other value throws
     * NotImplementedError.
     */
    fun convertDisplayMode(displayMode: BaseRender.DisplayMode): DisplayMode {
        return when (displayMode) {
            BaseRender.DisplayMode.FULL -> DisplayMode.FULL //视频输入画面会被拉伸、铺满显示窗，可能造成画面变形。
            BaseRender.DisplayMode.CLIP -> DisplayMode.CLIP  //视频输入画面等比缩放、填满显示窗，可能会有部分画面无法显示。
            BaseRender.DisplayMode.FIT -> DisplayMode.FIT    //视频输入画面等比缩放、适应显示窗，可能会有部分显示窗没有画面显示。
            BaseRender.DisplayMode.LANDSCAPE -> DisplayMode.LANDSCAPE //视频输入画面始终保持横向宽度和显示窗保持一致, 更多时候是进行裁剪，而并非是拉伸。
            BaseRender.DisplayMode.PORTRAIT -> DisplayMode.PORTRAIT  //视频输入画面始终保持纵向高度和显示窗保持一致, 更多时候是进行裁剪，而并非是拉伸。
            else -> throw NotImplementedError("displayMode=$displayMode")
        }
    }


    /**
     * Reverse of the overload above, with the same one-to-one mapping and the same exception for
     * unmapped values.
     */
    fun convertDisplayMode(displayMode: DisplayMode): BaseRender.DisplayMode {
        return when (displayMode) {
            DisplayMode.FULL -> BaseRender.DisplayMode.FULL //视频输入画面会被拉伸、铺满显示窗，可能造成画面变形。
            DisplayMode.CLIP -> BaseRender.DisplayMode.CLIP  //视频输入画面等比缩放、填满显示窗，可能会有部分画面无法显示。
            DisplayMode.FIT -> BaseRender.DisplayMode.FIT    //视频输入画面等比缩放、适应显示窗，可能会有部分显示窗没有画面显示。
            DisplayMode.LANDSCAPE -> BaseRender.DisplayMode.LANDSCAPE //视频输入画面始终保持横向宽度和显示窗保持一致, 更多时候是进行裁剪，而并非是拉伸。
            DisplayMode.PORTRAIT -> BaseRender.DisplayMode.PORTRAIT  //视频输入画面始终保持纵向高度和显示窗保持一致, 更多时候是进行裁剪，而并非是拉伸。
            else -> throw NotImplementedError("displayMode=$displayMode")
        }
    }



    /**
     * Posts to the worker thread's handler, where tasks run one at a time in posting order. This
     * keeps the add, remove and layout tasks in this object ordered relative to each other.
     */
    fun addEngineTask(doTask: () -> Unit) {
        mHandler.post { doTask() }
    }



    fun setHardLiveBitrate(targetBitrate: Int) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setHardLiveBitrate: $targetBitrate")
        }
        // Handed to the renderer's event queue rather than the worker handler, so its order
        // relative to addEngineTask work is not fixed.
        mBaseGlRenderer.queueEvent { mBaseGlRenderer.setHardLiveBitrate(targetBitrate) }
    }


    fun muteAudio(mute: Boolean) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setMute: $mute")
        }
        LogManagerLite.getInstance().f(TAG, "setMute:mMuteLocalAudioStream:$mute")
        // Iterates a copy of the live map, so the lock is not held while the containers are
        // called.
        val widgets = getLiveWidgets()
        val liveContainerSet: MutableList<VideoRenderItemContainer> =
            ArrayList<VideoRenderItemContainer>(widgets.size)
        for ((_, v) in widgets) {
            liveContainerSet.add(v.container)
        }
        for (vdContainer in liveContainerSet) {
            vdContainer.setMute(mute)
        }
        // The host-in engine is muted too when one is linked; if it was never set or has been
        // collected, only the containers are muted.
        val engine = getLinkHostInEngine()
        engine?.muteLocalAudioStream(mute)
    }


    fun createScreenSurfaceTexture(
        name: String,
        frameRate: Int,
        listener: BaseGLRenderer.ScreenSurfaceListener
    ): TargetScreenSurface {
        // resetTimer runs on the caller's thread, before the surface task is queued.
        mBaseGlRenderer.resetTimer()
        val targetScreenSurface = TargetScreenSurface(name)
        // The screen is created and added to mTargetScreenSurfaces inside the queued task. Until
        // that task runs, removeAllWidget and removeOneWidgetInRenderThread do not see the screen,
        // but the object is returned either way.
        mBaseGlRenderer.SyncQueueEvent(0) {
            targetScreenSurface.createSurfaceTexture(frameRate, listener)
            mTargetScreenSurfaces.add(targetScreenSurface)
        }
        LivingLog.d(TAG, "createScreenSurfaceTexture " + name + " " + targetScreenSurface)
        return targetScreenSurface
    }

    fun createScreenSurfaceTexture(
        name: String, listener: BaseGLRenderer.ScreenSurfaceListener
    ): TargetScreenSurface {
        return createScreenSurfaceTexture(
            name,
            getDefaultFrameRate(),
            listener
        )
    }

    fun getDefaultFrameRate(): Int {
        // 5 fps in low-frame mode, otherwise 15.
        return if (VideoRenderSurfaceViewPlugin.IS_LOW_FRAME) 5 else 15
    }

    fun recreateScreenSurfaceTexture(
        targetScreenSurface: TargetScreenSurface,
        listener: BaseGLRenderer.ScreenSurfaceListener
    ) {
        // Keeps the same TargetScreenSurface and its key, and recreates only its texture with the
        // new listener.
        mBaseGlRenderer.SyncQueueEvent(0) {
            targetScreenSurface.recreateSurfaceTexture(listener)
        }
        LivingLog.d(
            TAG, "recreateScreenSurfaceTexture " + targetScreenSurface.name + " " + targetScreenSurface
        )
    }


    fun destroyScreenSurfaceTexture(screenSurface: TargetScreenSurface) {
        LivingLog.d(TAG, "destroyScreenSurfaceTexture $screenSurface")
        // The screen leaves mTargetScreenSurfaces before its texture is destroyed, so later loops
        // over the set skip it.
        mBaseGlRenderer.SyncQueueEvent(0) {
            mTargetScreenSurfaces.remove(screenSurface)
            screenSurface.destroySurfaceTexture()
        }
        // release runs on the worker thread 1000 ms after this call, separately from the renderer
        // task above.
        mHandler.postDelayed({ screenSurface.release() }, 1000)
    }


    fun setScreenSurface(screen: TargetScreenSurface, surface: Any?) {
        LivingLog.d(TAG, "setScreenSurface $screen=$surface")
        // The surface is handed to the renderer on the caller's thread, while onSurfaceChanged is
        // queued on the render event queue and runs afterwards.
        mBaseGlRenderer.setScreenSurface(screen.screenSurfaceKey, surface)
        runInRenderThread { screen.onSurfaceChanged() }
    }


    fun setScreenSurfaceSize(screen: TargetScreenSurface, width: Int, height: Int) {
        LivingLog.d(TAG, "setScreenSurfaceSize $screen=$width -- $height")
        // Both calls run on the caller's thread, and the screen learns its new size before the
        // renderer does.
        screen.onSurfaceSizeChanged(width, height)
        mBaseGlRenderer.setScreenSurfaceSize(
            screen.screenSurfaceKey,
            width,
            height
        )
    }



    /**
     * Stores the new size only if both sides exceed 10 pixels, so for example 8x8 keeps the
     * previous 360x640. The buffer size and bit-rate rescaling apply only when a texture is given,
     * but the renderer always receives the texture, possibly null, together with the passed size.
     */
    fun setLiveSurface(surfaceTexture: SurfaceTexture?, width: Int, height: Int, frameRate: Int) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setLiveSurface: width = $width,height = $height,frameRate = $frameRate", Exception("log"))
        }
        val currentWidth = liveVideoWidth
        val currentHeight = liveVideoHeight
        val isValid = width > 10 && height > 10
        if (isValid) {
            liveVideoWidth = width
            liveVideoHeight = height
        }
        surfaceTexture?.let {
            surfaceTexture.setDefaultBufferSize(width, height)
            // Compares against the size saved in currentWidth and currentHeight before this call,
            // because liveVideoWidth may already have been overwritten above.
            changeCameraLiveSurfaceSize(currentWidth, currentHeight, width, height)
            if (AppEnvLite.DEBUG) {
                LivingLog.i(
                    TAG,
                    "setDefaultBufferSize w=$width h=$height",
                    Exception("log")
                )
            }
        }
        mBaseGlRenderer.setLiveSurfaceTexture(surfaceTexture, width, height, frameRate)
    }

    /**
     * Unlike setLiveSurface, stores any size with no minimum and does not rescale bit rates. The
     * live target is told on the render queue and reads the fields when that task runs.
     */
    fun setLiveVideoSize(width: Int, height: Int) {
        liveVideoWidth = width
        liveVideoHeight = height
        if (AppEnvLite.DEBUG) {
            Log.i(TAG, "setLiveVideoSize w=$width h=$height")
        }
        runInRenderThread { targetLiveSurface.onSurfaceSizeChanged(liveVideoWidth, liveVideoHeight) }
    }



    /**
     * A second widget with the same uid replaces the first.
     */
    internal fun addLiveWidget(uid: String, widget: LiveWidget) {
        synchronized(mLiveWidgets) { mLiveWidgets.put(uid, widget) }
    }

    /**
     * A null or empty uid returns null without taking the lock.
     */
    fun getLiveWidget(uid: String?): LiveWidget? {
        if (TextUtils.isEmpty(uid)) {
            return null
        }
        synchronized(mLiveWidgets) { return mLiveWidgets.get(uid) }
    }

    fun getLiveWidgets(): Map<String, LiveWidget> {
        // Returns a HashMap copy made under the lock, so later changes to the live map do not show
        // in it.
        synchronized(mLiveWidgets) { return java.util.HashMap(mLiveWidgets) }
    }

    fun setWarningListener(listener: IWarningListener) {
        mWarningListener = WeakReference<IWarningListener>(listener)
    }

    fun getWarningListener(): IWarningListener? {
        val weakReference =
            mWarningListener
        return weakReference?.get()
    }

    fun getVideoRenderRecorderListener(): RenderRecorderListener? {
        val weakReference =
            mWeakVideoRenderRecorder
        return weakReference?.get()
    }

    /**
     * The first call creates the renderer with the application context and caches it; later calls
     * return the cached one.
     */
    fun get3DEngineRenderer(): BaseEngineRenderer? {
        var result = m3DEngineRenderer
        if (result != null) {
            return result
        } else {
            result = BaseEngineRenderer.getInstance(
                hashCode(),
                AppEnvLite.getContext().applicationContext, AppEnvLite.DEBUG
            )
            m3DEngineRenderer = result
        }
        return result
    }

    /**
     * Stops capture on every live widget's container, camera or not, and pauses live encoding only
     * while mLiving is set.
     */
    fun onPause() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "onPause: ", Exception("log"))
        }
        //stop all camera capture
        val widgets = getLiveWidgets()
        val liveContainerSet = ArrayList<VideoRenderItemContainer>(widgets.size)
        for (i in widgets) {
            liveContainerSet.add(i.value.container)
        }
        for (vdContainer in liveContainerSet) {
            vdContainer.stopCamera()
        }
        // mLiving is read here on the caller's thread, whereas onResume reads it on the main
        // thread.
        if (mLiving) {
            mBaseGlRenderer.pauseLiveEncode()
        }
    }

    /**
     * Coming back to the foreground also queues a z-order refresh of the live target on the worker
     * thread; every live container is then told the new state directly.
     */
    fun setInBackground(inBackground: Boolean) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setInBackground: $inBackground")
        }
        if (!inBackground) {
            addEngineTask { targetLiveSurface.processZorder() }
        }
        val widgets = getLiveWidgets()
        val liveContainerSet = ArrayList<VideoRenderItemContainer>(widgets.size)
        for (i in widgets) {
            liveContainerSet.add(i.value.container)
        }
        for (vdContainer in liveContainerSet) {
            vdContainer.setInBackground(inBackground)
        }
    }

    /**
     * Same as setInBackground, but without the z-order refresh when returning to the foreground.
     */
    fun setLiveWidgetsInBackground(inBackground: Boolean) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setInBackground: $inBackground")
        }
        val widgets = getLiveWidgets()
        val liveContainerSet = ArrayList<VideoRenderItemContainer>(widgets.size)
        for (i in widgets) {
            liveContainerSet.add(i.value.container)
        }
        for (vdContainer in liveContainerSet) {
            vdContainer.setInBackground(inBackground)
        }
    }

    /**
     * Restarts capture with start(0) only for containers whose item is a camera, mirrored ones
     * included. Encoding resumes on the main thread if mLiving is still set when that post runs.
     */
    fun onResume() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "onResume: ")
        }
        //start all camera capture
        val widgets = getLiveWidgets()
        val liveContainerSet = ArrayList<VideoRenderItemContainer>(widgets.size)
        for (i in widgets) {
            liveContainerSet.add(i.value.container)
        }
        val cameraCapture = ArrayList<VideoRenderItemContainer>()
        for (vdContainer in liveContainerSet) {
            val renderItemInfo: RenderItemInfo? = vdContainer.getRenderItemInfo()
            val is_Camera = renderItemInfo != null && renderItemInfo.isCamera()
            if (is_Camera) {
                cameraCapture.add(vdContainer)
            }
        }

        for (vdContainer in cameraCapture) {
            vdContainer.start(0)
        }
        mUiHandler.post {
            if (mLiving) {
                mBaseGlRenderer.resumeLiveEncode()
            }
        }
    }

    /**
     * Returns null when nothing is linked or the engine has been garbage-collected.
     */
    fun getLinkHostInEngine(): QHLiveCloudHostInEngine? {
        val weakReference: WeakReference<QHLiveCloudHostInEngine>? = linkHostInEngine
        return weakReference?.get() as QHLiveCloudHostInEngine?
    }

    /**
     * Passing null unlinks the engine.
     */
    fun setLinkHostInEngine(hostInEngine: QHLiveCloudHostInEngine?) {
        if (null == hostInEngine) {
            linkHostInEngine = null
        } else {
            linkHostInEngine = WeakReference<QHLiveCloudHostInEngine>(hostInEngine)
        }
    }

    /**
     * Removal goes through removeWidget on the worker thread; the entry in the uid map is dropped
     * only by the internal overload below.
     */
    fun removeLiveWidget(uid: String?, destroyWidget: Boolean) {
        val widget: LiveWidget? =
            getLiveWidget(uid)
        if (widget != null) {
            removeWidget(widget, destroyWidget)
        }
    }

    internal fun removeLiveWidget(uid: String) {
        synchronized(mLiveWidgets) { mLiveWidgets.remove(uid) }
    }

    /**
     * Queues on mBaseGlRenderer's event queue, which is separate from the worker handler used by
     * addEngineTask.
     */
    fun runInRenderThread(runnable: () -> Unit) {
        mBaseGlRenderer.queueEvent { runnable() }
    }

    /**
     * Portrait returns VIDEOHEIGHT as the height; landscape swaps width and height, as
     * getRecordVideoWidth also does.
     */
    fun getRecordVideoHeight(isPortal: Boolean): Int {
        return if (isPortal) VIDEOHEIGHT else VIDEOWIDTH
    }


    fun getRecordVideoWidth(isPortal: Boolean): Int {
        return if (isPortal) VIDEOWIDTH else VIDEOHEIGHT
    }

    /**
     * Only widgets in the cached set get the new mode, and the change runs on the caller's thread;
     * widgets held only by screens are not touched here.
     */
    fun setAudioMode(audioMode: Boolean) {
        val result: MutableIterator<IWidget> = mCachedWidgets.iterator()
        while (true) {
            if (!result.hasNext()) {
                return;
            }
            val widget: IWidget = result.next()

            widget.setAudioMode(audioMode)
        }
    }

    /**
     * 移除缓存中没有分配的所有窗口。
     *
     * destroy true 的时候移除并且 destroy 并且回收纹理。destroy false 的时候只是移除。
     */
    fun removeAllCachedWidget(destroyWidget: Boolean) {
        LivingLog.d(TAG, "removeAllCachedWidget $destroyWidget")
        // Audio-mode widgets get their effect released only when destroying or when no activity is
        // attached, and get no other cleanup. All other widgets go through __removeCacheWidget,
        // whose removal from the set while looping is allowed because the loop walks a snapshot.
        addEngineTask {
            for (widget in mCachedWidgets) {

                if (widget.isAudioMode()) {
                    if (destroyWidget || widget.getAttachActivity() == null) {
                        widget.releaseAudioEffect()
                    }
                } else {
                    __removeCacheWidget(widget, destroyWidget)
                }
            }
            // 全部移除，连等待重启的音频窗口都移除
            mCachedWidgets.clear()
        }
    }


    /**
     * 移除缓存中没有分配的所有窗口。
     *
     * destroy true 的时候移除并且 destroy 并且回收纹理。destroy false 的时候只是移除。
     */
    fun recycleNoTargetCachedWidget(destroyWidget: Boolean) {
        LivingLog.d(TAG, "recycleNoTargetCachedWidget $destroyWidget")
        // Widgets still attached to at least one target surface are skipped in the loop, so they
        // get neither the audio release nor __removeCacheWidget. The clear below still takes them
        // out of the cached set.
        addEngineTask {
            for (widget in mCachedWidgets) {
                if (widget.getAllTargetSurface().isNotEmpty()) {
                    continue
                }
                if (widget.isAudioMode()) {
                    if (destroyWidget || widget.getAttachActivity() == null) {
                        widget.releaseAudioEffect()
                    }
                } else {
                    __removeCacheWidget(widget, destroyWidget)
                }
            }
            // 全部移除，连等待重启的音频窗口都移除
            mCachedWidgets.clear()
        }
    }

    /**
     * Runs __removeCacheWidget on the worker thread; without destroy, the widget only leaves the
     * cached set.
     */
    fun removeCachedWidget(widget: IWidget, destroyWidget: Boolean) {
        LivingLog.d(TAG, "removeCachedWidget destroy=$destroyWidget ${widget.hashCode()} $widget")
        addEngineTask {
            __removeCacheWidget(widget, destroyWidget)
        }
    }

    /**
     * Defaults to not destroying, unlike the per-screen overload and removeWidgetFromScreen, which
     * default to true. Every screen known when the task runs is cleared.
     */
    fun removeAllWidget(destroyWidget: Boolean = false) {
        LivingLog.i(TAG, "removeAllWidget $destroyWidget", Exception("log"))
        addEngineTask {
            for (screen in mTargetScreenSurfaces) {
                screen.removeAllWidget(destroyWidget)
            }
        }
    }

    fun removeAllWidget(screen: TargetScreenSurface, destroyWidget: Boolean = true) {
        LivingLog.i(TAG, "removeAllWidget $destroyWidget", Exception("log"))
        addEngineTask {
            screen.removeAllWidget(destroyWidget)
        }
    }

    fun removeWidgetFromScreen(screen: TargetScreenSurface, widget: IWidget, destroyWidget: Boolean = true) {
        LivingLog.i(TAG, "removeWidgetFromScreen $screen $destroyWidget $widget", Exception("log"))
        addEngineTask {
            screen.removeWidget(widget, destroyWidget)
        }
    }

    /**
     * Called from removeWidget's worker task. hasScreen is set as soon as any target screen
     * exists, whether or not the widget was on it. With screens present, the destroy here is
     * skipped and destroyWidget is only passed on to screen.removeWidget.
     */
    internal fun removeOneWidgetInRenderThread(widget: IWidget, destroyWidget: Boolean, onFinish: () -> Unit) {
        var hasScreen = false
        for (screen in mTargetScreenSurfaces) {
            screen.removeWidget(widget, destroyWidget)
            hasScreen = true
        }
        if (widget.showInSmallVideo()) {
            targetSmallVideoSurface.mWidgets.remove(widget)
        }
        if (widget.showInLiveStream()) {
            targetLiveSurface.mWidgets.remove(widget)
        }
        // 没有任何目标屏幕时，由这里负责销毁
        if (!hasScreen && destroyWidget) {
            widget.onDestroy()
            widget.releaseSurface()
            widget.releaseEffectSurfaces()
        }
        // onFinish runs on the worker thread after the removal, in both branches.
        onFinish()
    }


    fun removeWidget(
        widget: IWidget?,
        destroyWidget: Boolean,
        onFinish: () -> Unit
    ) {
        LivingLog.i(
            TAG,
            "removeWidget $destroyWidget $widget",
            Exception("log")
        )
        // A null widget returns right after logging, and onFinish is then never called.
        widget ?: return
        addEngineTask {
            removeOneWidgetInRenderThread(widget, destroyWidget, onFinish)
        }
    }

    /**
     * Defaults to destroying the widget and passes an empty onFinish.
     */
    fun removeWidget(widget: IWidget?, destroyWidget: Boolean = true) {
        removeWidget(widget, destroyWidget) {}
    }


    /**
     * Builds two vertices per stop, at x = 1 and x = -1, each laid out as x, y, r, g, b, a. A stop
     * position p maps to y = 1 - p / 0.5, so p = 0 is the top edge y = 1, p = 0.25 gives 0.5 and p
     * = 1 gives -1. Colors are matched to stops by index, so colors needs at least as many entries
     * as points.
     */
    fun setBackgroundGradient(
        colors: IntArray, points: FloatArray,
        targets: Array<TargetBaseSurface>
    ) {
        val parseColors = FloatArray(colors.size * 3)
        for (i in colors.indices) {
            parseColor(colors[i], i, parseColors)
        }
        val vertexArray = FloatArray(points.size * 12)
        for (i in points.indices) {
            vertexArray[i * 12] = 1f
            vertexArray[i * 12 + 1] = 1 - points[i] / 0.5f
            // Channels are divided by 255 into the range 0 to 1, so 0xFF3366 gives 1.0, 0.2 and
            // 0.4. Alpha is fixed at 1, because parseColor drops the top byte.
            vertexArray[i * 12 + 2] = parseColors[i * 3] / 255
            vertexArray[i * 12 + 3] = parseColors[i * 3 + 1] / 255
            vertexArray[i * 12 + 4] = parseColors[i * 3 + 2] / 255
            vertexArray[i * 12 + 5] = 1f
            vertexArray[i * 12 + 6] = -1f
            vertexArray[i * 12 + 7] = 1 - points[i] / 0.5f
            vertexArray[i * 12 + 8] = parseColors[i * 3] / 255
            vertexArray[i * 12 + 9] = parseColors[i * 3 + 1] / 255
            vertexArray[i * 12 + 10] = parseColors[i * 3 + 2] / 255
            vertexArray[i * 12 + 11] = 1f
        }
        if (AppEnvLite.DEBUG) {
            Log.d(
                TAG,
                "setBackgroundGradient, mBaseGlRenderer:" + vertexArray + "  targets=" + targets
            )
        }
        // Only the vertex array is built on the caller's thread; the targets are updated on the
        // render event queue.
        mBaseGlRenderer.queueEvent {
            for (target in targets) {
                target.setBackgroundGradient(colors, vertexArray)
            }
        }
    }

    /**
     * Writes the red, green and blue bytes of color as floats from 0 to 255 into slots index*3 to
     * index*3+2; the alpha byte is ignored.
     */
    private fun parseColor(color: Int, index: Int, l: FloatArray) {
        l[index * 3] = (color shr 16 and 0xFF).toFloat()
        l[index * 3 + 1] = (color shr 8 and 0xFF).toFloat()
        l[index * 3 + 2] = (color and 0xFF).toFloat()
    }

    /**
     * Runs directly on the caller's thread, unlike setBackgroundGradient.
     */
    fun removeBackgroundGradient(targets: Array<TargetBaseSurface>) {
        for (targetBaseSurface in targets) {
            targetBaseSurface.removeBackgroundGradient()
        }
    }

    /**
     * Always returns true once the snapshot is queued; the bitmap, possibly null, arrives later
     * through the listener.
     */
    fun snapScreen(targetScreenSurface: TargetScreenSurface, listener: IScreenshotListener): Boolean {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "snapScreen: start")
        }
        runInRenderThread { targetScreenSurface.snapScreen(listener) }
        return true
    }

    /**
     * Queued on the worker thread, in order with the other addEngineTask work.
     */
    fun renewSurface(widget: IWidget) {
        LivingLog.i(TAG, "renewSurface $widget")
        addEngineTask { widget.renewSurface() }
    }

    //开播
    fun startLive(videoCapListener: IVideoRecordListener, nEncBitsRate: Int, nEncoderType: Int) {
        if (AppEnvLite.DEBUG) {
            Log.d(
                TAG,
                "startLive: $videoCapListener nEncBitsRate=$nEncBitsRate  nEncoderType=$nEncoderType"
            )
        }
        // mLiving becomes true right away on the caller's thread, before the queued start runs, so
        // onPause and onResume treat the session as live from this point.
        mBaseGlRenderer.queueEvent {
            mBaseGlRenderer.startLive(videoCapListener, nEncBitsRate, nEncoderType)
        }
        mLiving = true
    }

    /**
     * Non-null only while volume indication is enabled; keeping the reference lets a later call
     * cancel the pending post.
     */
    internal var mAudioVolumeIndicationRunable: Runnable? = null

    /**
     * Switches every live widget's container first. On enable, the first call creates the runnable
     * with this call's widget snapshot and listener; later enables only cancel and repost it 500
     * ms ahead, so it keeps the snapshot and listener it was made with. Disable cancels the
     * pending post and clears the field.
     */
    fun enableAudioVolumeIndication(enable: Boolean, listener: IVideoAudioVolumeListener?) {
        if (AppEnvLite.DEBUG) {
            Log.d(
                TAG, "enableAudioVolumeIndication: $enable"
            )
        }
        val widgets: Map<String, LiveWidget> = getLiveWidgets()
        for ((_, widget) in widgets) {
            widget.container.enableAudioVolumeIndication(enable)
        }
        if (enable) {
            if (mAudioVolumeIndicationRunable == null) {
                mAudioVolumeIndicationRunable = object : Runnable {
                    override fun run() {
                        // The task reports the volumes and posts this runnable again after 500 ms
                        // while the field is set; once it is null, no further round is posted.
                        EnableAudioVolumeIndicationTask(widgets, listener).run()
                    }
                }
            } else {
                mHandler.removeCallbacks(mAudioVolumeIndicationRunable!!)
            }
            mHandler.postDelayed(mAudioVolumeIndicationRunable!!, 500)
        } else {
            if (mAudioVolumeIndicationRunable != null) {
                mHandler.removeCallbacks(mAudioVolumeIndicationRunable!!)
                mAudioVolumeIndicationRunable = null
            }
        }
    }

    //停止推流
    fun stopLive() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "stopLive: ", Exception("log"))
        }
        // Cleared before the stop is queued, so an onPause or onResume in between no longer
        // touches encoding.
        mLiving = false
        mBaseGlRenderer.queueEvent { mBaseGlRenderer.stopLive() }
    }

    internal var mLiving = false
    /**
     * Each live widget switches to modeType, then the linked host-in engine, if any, mutes or
     * unmutes local video.
     */
    fun changeLinkPublishMode(
        mutePublish: Boolean,
        modeType: Int
    ) {
        if (AppEnvLite.DEBUG) {
            Log.d(
                TAG,
                "muteLocalVideoStream changeLiveMode start" + " mute: " + mutePublish + ", modeType:" + modeType
            )
        }
        val widgets = getLiveWidgets()
        for ((_, v) in widgets) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "muteLocalVideoStream: changeLiveMode modeType = $modeType")
            }
            v.changeLiveMode(modeType)
        }
        getLinkHostInEngine()?.muteLocalVideoStream(mutePublish)
    }

    internal val mWaitTaskID = AtomicLong(0L)
    internal val mCurRunTaskID = AtomicLong(1L)

    /**
     * Read once, when this object is initialised.
     */
    val VIDEOWIDTH = RecordScreenConfig.getWatchRecordScreenVideoWidth()
    /**
     * Height for a 16:9 frame, rounded down to an even number: a width of 360 gives 640, and a
     * width of 100 gives 177, which becomes 176.
     */
    val VIDEOHEIGHT = run { if (VIDEOWIDTH * 16 / 9 % 2 == 0) VIDEOWIDTH * 16 / 9 else VIDEOWIDTH * 16 / 9 - 1 }

    init {
        // Skipped in the design-time environment that RenderUtils flags.
        if ((!RenderUtils.IS_ANDROIDSTUDIO_DESIGN)) {
            BaseProc.init()
        }
        // The thread must be started first, because getLooper returns null for a thread that has
        // not started and the Handler could not be built.
        mWorkerThread.start()
        mHandler = Handler(mWorkerThread.getLooper())
    }

    /**
     * Callback for snapScreen; the bitmap may be null.
     */
    interface IScreenshotListener {
        fun onScreenshot(bitmap: Bitmap?)
    }
}
