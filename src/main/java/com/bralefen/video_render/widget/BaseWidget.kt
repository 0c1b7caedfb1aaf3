/*
 * An abstract widget that holds the state the engine reads: where it is shown, transparency,
 * z-order, sub-order and audio mode. It also ties each widget to VideoRenderEngine's cache, since
 * create adds it and onDestroy removes it. Visibility changes go through two queues: they are
 * posted as engine tasks, which then run on the render thread. There they act on the surface from
 * getSurface and, if asked, on the effect surfaces. Screen queries read the viewport of the
 * surface's render target for a screen and fall back to CLIP or an empty Rect.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.Rect
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.RenewSurfaceTask
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.SourceBaseSurface

/**
 * The two show flags decide whether setVisable also changes the engine's live and small-video
 * targets, beside the screen it is given.
 */
abstract class BaseWidget(var showInSmallVideo: Boolean, var showInLiveStream: Boolean,
                          private var transparent: Boolean) : IWidget {
    private var isAutoCalcInLiveStream: Boolean = false
    private var zOrder: Int = 0
    /**
     * A secondary order value; this class only stores it and tells the engine when it changes.
     */
    private var zorderSub: Int = 0;

    companion object {
        const val TAG = "BaseWidget"
    }

    /**
     * Open so that a subclass can keep its own field; getZorder goes through this method, so such
     * an override is the value the interface reports.
     */
    open fun getZOrder(): Int {
        return zOrder
    }

    open fun setZOrder(zOrder: Int) {
        this.zOrder = zOrder
    }

    /**
     * Subclasses that override this call super first, so the widget is cached before their own
     * setup runs.
     */
    override fun create(): Boolean {
        VideoRenderEngine.addCachedWidget(this)
        return true
    }

    override fun onAttachScreen(targetScreenSurface: TargetScreenSurface) {

    }


    override fun onDestroy() {
        VideoRenderEngine.removeCachedWidget(this, false)
    }

    override fun onSetSurfaceViewport(targetScreenSurface: TargetScreenSurface, viewLayout: Rect,
                                      mode: DisplayMode) {
    }


    override fun getTransparent(): Boolean {
        return transparent
    }

    override fun setAutoCalcInLiveStream(value: Boolean) {
        isAutoCalcInLiveStream = value
    }

    override fun isAutoCalcInLiveStream(): Boolean {
        return isAutoCalcInLiveStream
    }

    override fun getZorder(): Int {
        return getZOrder()
    }

    /**
     * The new value is stored before the engine is notified of the change.
     */
    override fun setZorder(newZorder: Int) {
        setZOrder(newZorder)
        VideoRenderEngine.onWidgetZorderChanged(this)
    }

    override fun getZorderSub(): Int {
        return zorderSub
    }

    override fun setZorderSub(value: Int) {
        this.zorderSub = value
        VideoRenderEngine.onWidgetZorderChanged(this)
    }

    override fun showInSmallVideo(): Boolean {
        return showInSmallVideo
    }

    override fun showInLiveStream(): Boolean {
        return showInLiveStream
    }

    override fun setTransparent(transparent: Boolean) {
        this.transparent = transparent
    }

    /**
     * Falls back to CLIP when there is no surface, or when the surface has no render target for
     * this screen.
     */
    override fun getDisplayModeInScreen(targetScreenSurface: TargetScreenSurface): DisplayMode {
        val baseSurface = getSurface()
        if (baseSurface != null) {
            val targetScreen = baseSurface.getTargetRender(targetScreenSurface.screenSurface)
            if (targetScreen != null) {
                return VideoRenderEngine.convertDisplayMode(targetScreen.displayMode)
            }
        }
        return DisplayMode.CLIP
    }

    /**
     * The viewport becomes a Rect of left, top, right and bottom values. For example, x 10, y 20,
     * width 100 and height 50 give Rect(10, 20, 110, 70). That Rect is passed with the screen
     * height to changeLayoutOpenGL2View. An empty Rect means there is no surface or no target.
     */
    fun getDisplayRectInScreen(targetScreenSurface: TargetScreenSurface): Rect {
        val baseSurface = getSurface()
        if (baseSurface != null) {
            val targetScreen = baseSurface.getTargetRender(targetScreenSurface.screenSurface)
            if (targetScreen != null) {
                val left = targetScreen.viewportX
                val top = targetScreen.viewportY
                val right = targetScreen.viewportX + targetScreen.viewportWidth
                val bottom = targetScreen.viewportY + targetScreen.viewportHeight
                val rect = Rect(left, top, right, bottom)
                return VideoRenderEngine.changeLayoutOpenGL2View(rect,
                        targetScreenSurface.getHeight())
            }
        }
        return Rect()
    }

    /**
     * 改变widget状态的任务放到 Engine线程进行
     */
    fun setVisable(target: TargetScreenSurface, visible: Boolean,
                   incluceEffect: Boolean) {
        LivingLog.d(TAG,
                "setVisable target=$target visible=$visible incluceEffect=$incluceEffect  this=${this.toString()}")
        // The surface and the show flags are read when the task runs, not at call time, so the
        // surface affected is whichever one the widget holds then.
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                val baseWidget = this
                val baseSurface = baseWidget.getSurface()
                baseSurface?.apply {
                    setVisibleOnTarget(target.screenSurface, visible)
                    if (showInLiveStream) {
                        setVisibleOnTarget(VideoRenderEngine.targetLiveSurface.getSurface(), visible)
                    }
                    if (showInSmallVideo) {
                        setVisibleOnTarget(VideoRenderEngine.targetSmallVideoSurface.getSurface(),
                                visible)
                    }
                }
                if (incluceEffect) {
                    // filterNotNull skips empty slots in the array; with the base
                    // getEffectSurfaces returning null, nothing happens here.
                    baseWidget.getEffectSurfaces()?.filterNotNull()?.forEach {
                        it.setVisibleOnTarget(target.screenSurface, visible)
                        if (showInLiveStream) {
                            it.setVisibleOnTarget(VideoRenderEngine.targetLiveSurface.getSurface(),
                                    visible)
                        }
                        if (showInSmallVideo) {
                            it.setVisibleOnTarget(VideoRenderEngine.targetSmallVideoSurface.getSurface(),
                                    visible)
                        }
                    }
                }
            }
        }

    }


    override fun setAudioMode(audioMode: Boolean) {
        this.audioMode = audioMode
    }

    private var audioMode = false

    override fun isAudioMode(): Boolean = audioMode

    /** Widgets without a sound of their own have no volume to reset. */
    override fun resetAudioVolume() {
    }

    /** An audio-only widget waiting in the cache is given up: it leaves audio mode and is released. */
    override fun releaseAudioEffect() {
        // The steps run in this order: the widget leaves audio mode, is removed from the engine
        // cache, and then its surface is released.
        audioMode = false
        onDestroy()
        releaseSurface()
    }

    override fun getAttachActivity(): Activity? = null

    /** The screens that list this widget. */
    override fun getAllTargetSurface(): List<TargetScreenSurface> =
        VideoRenderEngine.mTargetScreenSurfaces.filter { it.mWidgets.contains(this) }

    /**
     * The task is invoked straight away on the calling thread, not queued like the visibility
     * changes.
     */
    override fun renewSurface() {
        RenewSurfaceTask(this).invoke()
    }

    /**
     * Unlike setVisable, this changes only the one target given and never touches the live or
     * small-video targets.
     */
    override fun setVisibleOnTarget(target: BaseSurface?, visible: Boolean,
                                    incluceEffect: Boolean) {
        LivingLog.d(TAG,
                "setVisibleOnTarget target=$target visible=$visible incluceEffect=$incluceEffect  this=${this.toString()}")
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                val baseWidget = this
                baseWidget.getSurface()?.apply {
                    setVisibleOnTarget(target, visible)
                }
                if (incluceEffect) {
                    baseWidget.getEffectSurfaces()?.forEach {
                        it?.setVisibleOnTarget(target, visible)
                    }
                }
            }
        }
    }

    /**
     * By default the widget has no effect surfaces; subclasses that have them override this.
     */
    override fun getEffectSurfaces(): Array<SourceBaseSurface?>? {
        return null
    }

    override fun releaseEffectSurfaces() {
    }

    override fun onTargetSurfaceSizeChanged(targetScreenSurface: TargetScreenSurface, newWidth: Int,
                                            newHeight: Int): Boolean {
        return false
    }
}
