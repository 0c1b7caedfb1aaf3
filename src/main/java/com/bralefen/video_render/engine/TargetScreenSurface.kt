/*
 * Puts widget surfaces onto one on-screen GL surface and, when mainTargetSurface is set, onto the
 * engine's live-stream and local-recording surfaces as well. addWidget, renewSurface,
 * changeWidgetLayout and removeWidget all work on the inherited mWidgets list. To show a widget,
 * addBaseRender links its SourceBaseSurface to each target, setSurfaceViewport maps the layout
 * rectangle onto each of those targets, and processZorder restacks the widgets. The screen
 * surface, its renderer key and the cached size are shared by all of these. getWidth and getHeight
 * return 0 until createSurfaceTexture has set screenSurface.
 */
package com.bralefen.video_render.engine

import android.graphics.Rect
import android.util.Log
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.widget.IWidget
import com.bribenor.BaseGLRenderer
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.SourceBaseSurface
import java.util.TreeSet

class TargetScreenSurface(var name: String) : TargetBaseSurface() {
    val TAG = "TargetScreen-$name"
    var screenSurface: BaseSurface? = null
        set(value) {
            field = value
            // Every non-null surface assigned here gets its background color set at once,
            // including the one createSurfaceTexture looks up.
            value?.setBackgroundColor(0f, 0f, 0f, 0.00000001f)
        }
    var screenSurfaceKey: Any? = null
    var mainTargetSurface = false
    /**
     * -1 means unknown. getWidth and getHeight fill it from the surface on first use, and
     * onSurfaceSizeChanged overwrites it.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    override fun getSurface(): BaseSurface? {
        return screenSurface
    }

    override fun processZorder() {
        LivingLog.d(TAG, "processZorder------------begin")
        for (w in mWidgets) {
            LivingLog.d(TAG, "processZorder zoder=" + w.getZorder() + " sub=" + w.getZorderSub() + " " + w)
            // Widgets are raised one by one in mWidgets' iteration order, and only against the
            // screen surface.
            w.getSurface()?.setZOrderAtTheTopOfTarget(screenSurface)
        }
        LivingLog.d(TAG, "processZorder------------end")
    }

    private fun addBaseRender(src: SourceBaseSurface, dst: BaseSurface?, w: IWidget) {
        if (dst == null) {
            return
        }
        // Skips the add when the source already has a render for this target, because addWidget
        // and renewSurface can both reach here for the same pair.
        if (src.getTargetRender(dst) == null) {
            VideoRenderEngine.mBaseGlRenderer.addBaseRender(src, dst, w.getTransparent())
        }
    }

    private fun setSurfaceViewport(w: IWidget, s: SourceBaseSurface, rect: Rect, mode: DisplayMode) {
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setSurfaceViewport $s rect=$rect  mode=$mode widget=$w", Exception("log"))
        }
        // The screen viewport is always set first; the live and local copies below are added only
        // on the main target.
        s.setViewportOnTarget(screenSurface, VideoRenderEngine.convertDisplayMode(mode), rect.left, rect.top, rect.width(), rect.height())
        if (mainTargetSurface) {
            if (w.showInLiveStream()) {
                if (AppEnvLite.DEBUG) {
                    LivingLog.d(TAG, "setSurfaceViewport $s liveBaseSurface (${VideoRenderEngine.liveVideoWidth}, ${VideoRenderEngine.liveVideoHeight})  mode=$mode")
                }
                // Scales from screen pixels to live-video pixels. For a 1080x2400 screen, a
                // 720x1280 live video and a FIT rect from top 0 to bottom 1200, ratio is 1.5 and
                // the vertical ratio is 1.875. Since 1200/1.875 = 640 < 1280, the height uses 1.5,
                // giving 800 rather than 640.
                if (w.isAutoCalcInLiveStream()) {
                    val displayW = getWidth().toFloat()
                    val displayH = getHeight().toFloat()
                    val liveW = VideoRenderEngine.liveVideoWidth.toFloat()
                    val liveH = VideoRenderEngine.liveVideoHeight.toFloat()
                    var ratio = displayW / liveW
                    var heightRatio: Float
                    if (mode == DisplayMode.FIT && rect.bottom / (displayH / liveH) < liveH) {
                        heightRatio = ratio
                    } else {
                        heightRatio = displayH / liveH
                    }
                    // Left and top are truncated, while width and height get +0.5 before toInt so
                    // that they round to the nearest pixel.
                    s.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface, VideoRenderEngine.convertDisplayMode(mode), (rect.left / ratio).toInt(), (rect.top / (displayH / liveH)).toInt(), (rect.width() / ratio + 0.5f).toInt(), (rect.height() / heightRatio + 0.5f).toInt())
                } else {
                    s.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface, VideoRenderEngine.convertDisplayMode(mode), 0, 0, VideoRenderEngine.liveVideoWidth, VideoRenderEngine.liveVideoHeight)
                }
            }
            // Same scaling as the live branch, but the record size is chosen by orientation:
            // portrait when the screen is narrower than it is tall.
            if (w.showInSmallVideo()) {
                val displayW = getWidth()
                val displayH = getHeight()
                val vertical = displayW < displayH
                val localVideoWidth = VideoRenderEngine.getRecordVideoWidth(vertical)
                val localVideoHeight = VideoRenderEngine.getRecordVideoHeight(vertical)
                val displayW2 = displayW.toFloat()
                val displayH2 = displayH.toFloat()
                val localW = localVideoWidth.toFloat()
                val localH = localVideoHeight.toFloat()
                val ratio = displayW2 / localW
                val heightRatio: Float
                if (mode == DisplayMode.FIT && rect.bottom / (displayH2 / localH) < localH) {
                    heightRatio = ratio
                } else {
                    heightRatio = displayH2 / localH
                }
                s.setViewportOnTarget(VideoRenderEngine.mBaseGlRenderer.localBaseSurface, VideoRenderEngine.convertDisplayMode(mode), (rect.left / ratio).toInt(), (rect.top / (displayH2 / localH)).toInt(), (rect.width() / ratio + 0.5f).toInt(), (rect.height() / heightRatio + 0.5f).toInt())
            }
        }
        // The widget hears about the change only after every target viewport is set, with the rect
        // passed through changeLayoutOpenGL2View together with the screen height.
        w.onSetSurfaceViewport(this, VideoRenderEngine.changeLayoutOpenGL2View(rect, getHeight()), mode)
    }

    internal fun addWidget(widget: IWidget, layout: Rect, displayMode: DisplayMode) {

        LivingLog.i(TAG, "addWidget $widget $layout $displayMode  -- $mWidgets")
        // A widget already listed that has a surface only gets its viewport moved. Renders,
        // z-order and onAttachScreen are not redone.
        if (mWidgets.contains(widget)) {
            val s = widget.getSurface()
            if (s != null) {
                setSurfaceViewport(widget, s, layout, displayMode)
                return
            }
        }
        // The widget is listed before create is tried. If create returns false or leaves no
        // surface, the method returns and the widget stays in mWidgets.
        mWidgets.add(widget)
        var s = widget.getSurface()
        if (s == null) {
            val click = widget.create()
            if (!click) {
                return
            }
            s = widget.getSurface()
            if (s == null) {
                return
            }
        }
        LivingLog.i(TAG, "addWidget $widget addBaseRender $s")
        // Renders are linked before setSurfaceViewport runs, so that each target it sets a
        // viewport on already has a render for this source.
        addBaseRender(s, screenSurface, widget)
        if (mainTargetSurface) {
            if (widget.showInLiveStream()) {
                val liveS = VideoRenderEngine.mBaseGlRenderer.liveBaseSurface
                addBaseRender(s, liveS, widget)
            }
            if (widget.showInSmallVideo()) {
                val localS = VideoRenderEngine.mBaseGlRenderer.localBaseSurface
                addBaseRender(s, localS, widget)
            }
        }
        setSurfaceViewport(widget, s, layout, displayMode)
        processZorder()
        widget.onAttachScreen(this)
    }

    internal fun changeWidgetLayout(widget: IWidget, layout: Rect, displayMode: DisplayMode) {
        // Widgets that belong to another screen are ignored, and a listed widget with no surface
        // is skipped silently.
        if (!mWidgets.contains(widget)) {
            LivingLog.i(TAG, "changeWidgetLayout $widget $layout $displayMode  not in $this")
            return
        }
        val s = widget.getSurface()
        if (s != null) {
            LivingLog.i(TAG, "changeWidgetLayout $widget $layout $displayMode $s")
            setSurfaceViewport(widget, s, layout, displayMode)
        }
    }

    override fun toString(): String {
        return TAG
    }

    fun forceRefresh() {
        // Drawing is posted to the engine handler and addressed by screenSurfaceKey, not by the
        // surface object.
        VideoRenderEngine.mHandler.post {
            VideoRenderEngine.mBaseGlRenderer.drawScreenBaseSurfaceWithBackgroundColor(screenSurfaceKey)
        }
    }

    fun removeAllWidget(destroyWidget: Boolean) {
        LivingLog.d(TAG, "removeAllWidget $destroyWidget")
        // The copy lets removeWidget change mWidgets during the loop. Being a TreeSet, it visits
        // the widgets in their natural order.
        val tmpLis = TreeSet(mWidgets)
        for (w in tmpLis) {
            removeWidget(w, destroyWidget)
            // Only when destroying are the widgets also dropped from the engine's small-video and
            // live targets.
            if (destroyWidget) {
                if (w.showInSmallVideo()) {
                    VideoRenderEngine.targetSmallVideoSurface.mWidgets.remove(w)
                }
                if (w.showInLiveStream()) {
                    VideoRenderEngine.targetLiveSurface.mWidgets.remove(w)
                }
            }
        }
        // The screen is redrawn once at the end, even if removeWidget already refreshed it when
        // the list became empty.
        forceRefresh()
    }

    fun removeWidget(widget: IWidget, destroyWidget: Boolean) {
        LivingLog.i(TAG, "removeWidget $destroyWidget $widget" + " -- " + mWidgets, Exception("log"))
        if (!mWidgets.contains(widget)) {
            LivingLog.d(TAG, "removeWidget not exist. return")
            return
        }
        // onDestroy is called while the widget is still listed; its surfaces are released only
        // after it is removed.
        if (destroyWidget) {
            widget.onDestroy()
        }
        mWidgets.remove(widget)
        if (destroyWidget) {
            widget.releaseSurface()
            widget.releaseEffectSurfaces()
        } else {
            // Without destroy, only the renders into this screen are released. The widget's own
            // surface and effect surfaces stay alive.
            val s = widget.getSurface()
            LivingLog.d(TAG, "removeWidget $destroyWidget $s ")
            s?.getTargetRender(screenSurface)?.release()
            widget.getEffectSurfaces()?.forEach {
                if (it != null) {
                    val t = it.getTargetRender(screenSurface)
                    if (t != null) {
                        t.release()
                    }
                }
            }
        }
        // The screen is repainted only when the last widget leaves.
        if (mWidgets.isEmpty()) {
            forceRefresh()
        }
    }

    /**
     * Returns false when the widget is not here, when create fails, or when no surface exists
     * afterwards.
     */
    fun renewSurface(widget: IWidget, isAlreadyRenewed: Boolean): Boolean {
        if (!mWidgets.contains(widget)) {
            LivingLog.i(TAG, "renewSurface $widget  not in mWidgets=$mWidgets mWidgets.size=${mWidgets.size}")
            return false
        }
        var isVisible = false
        val oldSurface = widget.getSurface()
        var render: BaseRender? = null
        if (oldSurface == null) {
            isVisible = true
            Log.e(TAG, "renewSurface $widget  getSurface=null $this")
        } else {
            try {
                // An exception while looking up the render counts as having no render.
                render = oldSurface.getTargetRender(screenSurface)
            } catch (ex: Exception) {
                render = null
            }
            // When not yet renewed, the old render's visibility is read before releaseSurface, and
            // no render counts as visible. When already renewed, the widget's current surface is
            // kept and shown.
            if (!isAlreadyRenewed) {
                isVisible = render == null || render.isVisible()
                widget.releaseSurface()
            } else {
                isVisible = true
            }
        }
        var rect: Rect
        if (render != null) {
            // The old viewport becomes the rect. For x=10, y=20, width 100 and height 50 it gives
            // Rect(10, 20, 110, 70).
            rect = Rect(render.getViewportX(), render.getViewportY(), render.getViewportX() + render.getViewportWidth(), render.getViewportY() + render.getViewportHeight())
        } else rect = Rect()
        if (!isAlreadyRenewed) {
            val click = widget.create()
            LivingLog.i(TAG, "$widget create = $click")
            if (!click) {
                return false
            }
        }
        val s = widget.getSurface()
        if (s != null) {
            LivingLog.i(TAG, "addWidget $widget addBaseRender $s")
            addBaseRender(s, screenSurface, widget)
            s.setVisibleOnTarget(screenSurface, isVisible)
            if (mainTargetSurface) {
                if (widget.showInLiveStream()) {
                    val liveS = VideoRenderEngine.mBaseGlRenderer.liveBaseSurface
                    addBaseRender(s, liveS, widget)

                }
                if (widget.showInSmallVideo()) {
                    val localS = VideoRenderEngine.mBaseGlRenderer.localBaseSurface
                    addBaseRender(s, localS, widget)
                }
            }
            // Inside apply, displayMode is the old render's mode. With no old render, the empty
            // rect is never used and no viewport is set.
            render?.apply {
                setSurfaceViewport(widget, s, rect, VideoRenderEngine.convertDisplayMode(displayMode))
            }
            processZorder()
            return true
        }
        return false
    }

    internal fun resetWidgetOnScreen() {
        mWidgets.forEach {
            it.onAttachScreen(this)
        }
    }

    fun onSurfaceSizeChanged(newWidth: Int, newHeight: Int) {
        LivingLog.d(TAG, "onSurfaceSizeChanged $newWidth $newHeight")
        if (newWidth != 0 && newHeight != 0) {
            // The old height is read before the cache takes the new one.
            val height = getHeight()
            cachedWidth = newWidth
            cachedHeight = newHeight
            VideoRenderEngine.runInRenderThread {
                for (widget in mWidgets) {
                    // A true return ends the whole lambda, so widgets later in the list are not
                    // repositioned.
                    if (widget.onTargetSurfaceSizeChanged(this, newWidth, newHeight)) {
                        return@runInRenderThread
                    }
                    val surface = widget.getSurface()
                    if (surface != null) {
                        val targetRender = surface.getTargetRender(screenSurface)
                        if (targetRender != null && targetRender.getViewportWidth() != 0 && targetRender.getViewportHeight() != 0) {
                            // Keep the viewport at the same offset from the top edge of the resized surface
                            val top = newHeight - (height - targetRender.getViewportY())
                            val rect = Rect(targetRender.getViewportX(), top, targetRender.getViewportX() + targetRender.getViewportWidth(), top + targetRender.getViewportHeight())
                            setSurfaceViewport(widget, surface, rect, VideoRenderEngine.convertDisplayMode(targetRender.displayMode))
                        }
                    }
                }
            }
        }
    }

    fun getWidth(): Int {
        if (screenSurface == null) {
            Log.e(TAG, "getWidth screenSurface == null",  Exception("error"))
            return 0
        }
        // The cache is reset only by onSurfaceSizeChanged, not when screenSurface is replaced.
        if (cachedWidth < 0) {
            cachedWidth = screenSurface!!.getSurfaceWidth()
        }
        if (cachedWidth < 0) {
            Log.e(TAG, "getWidth=" + cachedWidth, Exception("error"))
        }
        // A negative size is logged and clamped to 1, so only a missing surface yields 0.
        return Math.max(cachedWidth, 1)
    }

    fun getHeight(): Int {

        if (screenSurface == null) {
            Log.e(TAG, "getWidth screenSurface == null", Exception("error"))
            return 0
        }
        if (cachedHeight < 0) {
            cachedHeight = screenSurface!!.getSurfaceHeight()
        }
        if (cachedHeight < 0) {
            Log.e(TAG, "getHeight=" + cachedHeight, Exception("error"))
        }
        // Same rule as getWidth: at least 1, or 0 when there is no surface.
        return Math.max(cachedHeight, 1)
    }

    fun getDisplayRect(): Rect {
        return Rect(0, 0, getWidth(), getHeight())
    }

    /** Makes this screen's base surface on the render thread; the engine lists the screen. */
    fun createSurfaceTexture(frameRate: Int, listener: BaseGLRenderer.ScreenSurfaceListener?) {
        // The key returned here is what forceRefresh and destroySurfaceTexture pass back to the
        // renderer.
        screenSurfaceKey = VideoRenderEngine.mBaseGlRenderer.newScreenSurface(frameRate, listener)
        screenSurface = VideoRenderEngine.mBaseGlRenderer.getScreenBaseSurface(screenSurfaceKey)
    }

    fun recreateSurfaceTexture(listener: BaseGLRenderer.ScreenSurfaceListener?) {
        createSurfaceTexture(VideoRenderEngine.getDefaultFrameRate(), listener)
        // Unlike createSurfaceTexture, this uses the default frame rate and adds the screen to
        // mTargetScreenSurfaces.
        VideoRenderEngine.mTargetScreenSurfaces.add(this)
    }

    fun destroySurfaceTexture() {
        if (screenSurface != null) {
            // Releases the surface by key but leaves screenSurface and the key set; release clears
            // them.
            VideoRenderEngine.mBaseGlRenderer.releaseScreenSurface(screenSurfaceKey)
        }
    }

    /** After the surface is gone the widgets are dropped without being destroyed. */
    fun release() {
        // Neither the renders nor the widgets are released here, and the cached size is kept.
        mWidgets.clear()
        screenSurface = null
        screenSurfaceKey = null
    }

    /** A new window for this screen: the widgets attach again. */
    fun onSurfaceChanged() {
        resetWidgetOnScreen()
    }

    /** GL coordinates: (x, y) is the left and the top edge counted from the bottom. */
    fun setContainerLocation(widget: IWidget, x: Int, y: Int, width: Int, height: Int) {
        // For x=100, y=800, width 200 and height 300, the rect is Rect(100, 500, 300, 800), so its
        // top field holds the lower GL y.
        setContainerLocation(widget, Rect(x, y - height, x + width, y))
    }

    fun setContainerLocation(widget: IWidget, rect: Rect) {
        // The widget's current display mode on this screen is reused, so only the position
        // changes.
        changeWidgetLayout(widget, rect, widget.getDisplayModeInScreen(this))
    }

    fun setDisplayMode(widget: IWidget, mode: BaseRender.DisplayMode) {
        val render = widget.getSurface()?.getTargetRender(screenSurface) ?: return
        // Changes the mode of the screen render alone, keeping its viewport. Live and local
        // renders are left as they are.
        render.setViewport(mode, render.getViewportX(), render.getViewportY(), render.getViewportWidth(), render.getViewportHeight())
    }

    fun snapScreen(listener: VideoRenderEngine.IScreenshotListener) {
        // The task is built and invoked at once.
        SnapScreenTask(this, listener)()
    }
}
