/*
 * Builds a sticker from two layers: a wallpaper background surface made from the sticker config's
 * image list, and a separate BitmapWidget that holds the sticker's captured text. create must
 * succeed before the widget is usable, because getSurface returns the wallpaper surface that the
 * base creation works with. onStickerTextChange later adds or updates the text widget on the
 * render thread, one sub-level above this widget at the same z-order. Viewport changes and destroy
 * are passed on to the text widget so it stays with the background.
 */
package com.bralefen.video_render.widget

import android.graphics.Rect
import com.engine.logfile.LogManagerLite
import com.bralefen.live.view.sticker.Sticker
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.PicturesBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.WallpaperBaseSurface

/**
 * 贴纸挂件：壁纸背景与文字图层
 */
class StickWidget(private var zOrder: Int, var stickerData: Sticker) : BaseWidget(true, true, true) {

    /**
     * Null until the first capture succeeds. It is created and replaced only inside the
     * render-thread block of onStickerTextChange.
     */
    private var textWidget: BitmapWidget? = null
    private var mWallpaperBaseSurface: WallpaperBaseSurface? = null
    private val TAG = "StickWidget"

    init {
        autoCalcInLiveStream = true
    }

    override fun create(): Boolean {
        val config = stickerData.getConfig()
        val mRectF = stickerData.getRect()
        // If any piece is missing, this returns false before super.create, so the base widget is
        // never created.
        if (config == null || config.imageList == null || mRectF == null) {
            LogManagerLite.getInstance().e("$TAG,onStickerAdd error : config == null||config.imageList == null||mRectF == null")
            return false
        }
        // create stick background surface
        mWallpaperBaseSurface = WallpaperBaseSurface()
        // The listener ignores every picture state change.
        mWallpaperBaseSurface!!.init(config.imageList, config.real_x, config.real_y, 8, 0, object : PicturesBaseSurface.PicturesBaseSurfaceListener {
            override fun onPicturesStateChanged(picturesSurface: PicturesBaseSurface?, state: Int, extra: Int) {
            }
        })
        return super.create()
    }

    override fun getEffectSurfaces(): Array<SourceBaseSurface?>? {
        // Always a one-element array whose element is null until the text widget exists.
        return Array<SourceBaseSurface?>(1) { textWidget?.bitmapBaseSurface }
    }

    override fun getSurface(): SourceBaseSurface? {
        return mWallpaperBaseSurface
    }

    override fun getZOrder(): Int {
        return this.zOrder
    }

    override fun releaseSurface() {
        // Clearing the field after release makes a repeated call a no-op.
        if (mWallpaperBaseSurface == null){
            return
        }
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mWallpaperBaseSurface)
        mWallpaperBaseSurface = null
    }


    override fun onDestroy() {
        // The base widget is torn down first, then the text widget is taken out of the engine.
        // Clearing it means a later text change builds a new one.
        super.onDestroy()
        textWidget?.let {
            VideoRenderEngine.removeWidget(it)
            textWidget = null
        }
    }


    override fun onSetSurfaceViewport(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        // The text widget gets the same layout and mode before the base widget does, so the two
        // layers stay aligned.
        textWidget?.let {
            VideoRenderEngine.changeWidgetLayoutAndDisplayMode(it, viewLayout, targetScreenSurface, mode)
        }
        super.onSetSurfaceViewport(targetScreenSurface, viewLayout, mode)
    }

    override fun setZOrder(zOrder: Int) {
        this.zOrder = zOrder
    }

    fun onStickerTextChange(item: Sticker, targetScreenSurface: TargetScreenSurface) {
        // Both the capture and the widget changes run on the render thread.
        VideoRenderEngine.runInRenderThread {
            val bitmap = item.capture()
            // A failed capture only logs, and any existing text layer stays unchanged.
            if (bitmap == null) {
                LogManagerLite.getInstance().e("$TAG,onStickerTextChange error : bitmap == null")
                return@runInRenderThread
            }
            if (textWidget == null) {
                // It shares this widget's z-order and sits at zorderSub + 1, so the text draws
                // just above the wallpaper. Its rect and mode come from this widget's current
                // placement on the target screen.
                textWidget = BitmapWidget(bitmap, true, true, true, transparent, getZOrder())
                textWidget!!.zorderSub = (zorderSub + 1)
                textWidget!!.autoCalcInLiveStream = (true)
                VideoRenderEngine.addWidget(textWidget!!, targetScreenSurface, getDisplayRectInScreen(targetScreenSurface), getDisplayModeInScreen(targetScreenSurface))
            } else {
                textWidget!!.setBitmap(bitmap, true)
            }
        }
    }
}
