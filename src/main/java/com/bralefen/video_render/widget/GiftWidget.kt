/*
 * Plays one gift animation through the render engine on one or more target surfaces. showGift
 * stores the type, path, repeat count and delay, picks portrait or landscape from the rect, and
 * adds the widget to the engine. create then builds a renderer from the factory, wires its
 * callbacks, applies the stored mute flag and starts playback. Renderer outcomes remove the widget
 * from the engine and reach the GiftListener through the UI handler. The fields set in showGift
 * must be in place before create runs, because create reads them.
 */
package com.bralefen.video_render.widget

import android.graphics.Rect
import android.util.Log
import com.engine.logfile.LogManagerLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.gift.GiftRenderBase
import com.bralefen.video_render.gift.GiftRenderFactory
import com.bribenor.SourceBaseSurface

/**
 * 礼物的widget，目前支持三种实现方式，见 [GiftType]
 */
class GiftWidget(val listener: GiftListener, private var zOrder: Int) : BaseWidget(true, false, true) {
    private val TAG = "GiftWidget"
    private var giftPath: String? = null
    private var giftRender: GiftRenderBase? = null
    private var giftRepeatTimes = 1
    /**
     * Delay in milliseconds between a successful start and onGiftBestTime; showGift always
     * overwrites the 3000 default.
     */
    private var screenShotTime = 3000L
    private var type = GiftType.Gift_VideoWebm
    /**
     * Kept here so a mute choice made before create still reaches the renderer when create applies
     * it.
     */
    private var audioMute = true
    interface GiftListener {
        fun onShowStart()
        fun onGiftBestTime()
        fun onShowGiftError()
        fun onShowSuccessed()
    }
    enum class GiftType {
        Gift_PngList,
        Gift_VideoWebm,
        Gift_VideoH264,
    }

    fun onFinish() {
        VideoRenderEngine.removeWidget(this,true)
    }

    override fun create(): Boolean {
        super.create()
        giftRender = GiftRenderFactory.newInstance(type)
        giftRender!!.init(object : com.bralefen.video_render.gift.GiftListener {
            override fun recalcZorder() {

            }

            override fun onShowError() {
                Log.e(TAG, "onShowError $giftPath")
                LogManagerLite.getInstance().f(TAG, "onShowError $giftPath")
                // The error reaches the listener only from the removal's completion block, via
                // onShowGiftError on the UI handler.
                VideoRenderEngine.removeWidget(this@GiftWidget, true) {
                    VideoRenderEngine.mUiHandler.post {
                        onShowGiftError()
                    }
                }
                onFinish()
            }

            override fun onShowStart() {
                this@GiftWidget.onShowStart()
            }

            override fun onShowSuccessed() {
                LivingLog.d(TAG, "onShowSuccessed $giftPath")
                // Success is reported only once removal completes, so the listener sees the widget
                // already gone from the engine.
                VideoRenderEngine.removeWidget(this@GiftWidget, true){
                    this@GiftWidget.onShowSuccessed()
                }
                onFinish()
            }
        }, null)
        giftRender?.setAudioMute(audioMute)
        // A false result means playback did not start; the widget removes itself, and neither the
        // best-time timer nor onShowStart fires.
        val ret = giftRender!!.showGift(giftPath, giftRepeatTimes)
        if (!ret) {
            onFinish()
        } else {
            // With screenShotTime 3000, the listener's onGiftBestTime runs about 3 s after a
            // successful start.
            VideoRenderEngine.mUiHandler.postDelayed(Runnable { onGiftBestTime() }, screenShotTime)
            onShowStart()
        }
        return ret
    }

    override fun getSurface(): SourceBaseSurface? {
        return giftRender?.getSurface()
    }

    override fun getZOrder(): Int {
        return zOrder
    }


    override fun onDestroy() {
        super.onDestroy()
        giftRender?.release()
    }

    fun onGiftBestTime() {
        VideoRenderEngine.mUiHandler.post {
            listener.onGiftBestTime()
        }
    }

    override fun onSetSurfaceViewport(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        super.onSetSurfaceViewport(targetScreenSurface, viewLayout, mode)
        LivingLog.d(TAG, "onSetSurfaceViewport $targetScreenSurface,  layout=$viewLayout, mode=$mode")
    }


    fun onShowGiftError() {
        VideoRenderEngine.mUiHandler.post {
            listener.onShowGiftError()
        }
    }

    fun onShowStart() {
        VideoRenderEngine.mUiHandler.post {
            listener.onShowStart()
        }
    }

    fun onShowSuccessed() {
        VideoRenderEngine.mUiHandler.post {
            listener.onShowSuccessed()
        }
    }

    /**
     * Releases the whole renderer, the same call onDestroy makes after the base cleanup.
     */
    override fun releaseSurface() {
        giftRender?.release()
    }

    /**
     * True means muted; the value is stored for a later create and also passed to any existing
     * renderer.
     */
    override fun setAudioMode(audioMode: Boolean) {
        audioMute = audioMode
        giftRender?.setAudioMute(audioMode)

    }
    override fun setZOrder(zOrder: Int) {
        this.zOrder = zOrder
    }

    fun showGift(type: GiftType, targetScreenSurface: TargetScreenSurface, path: String?, repeatTimes: Int, displayRect: Rect, screenShotTime: Long) {
        this.type = type
        giftPath = path
        giftRepeatTimes = repeatTimes
        this.screenShotTime = screenShotTime
        // A 720x1280 rect is narrower than it is tall, so it gives PORTRAIT; a square rect gives
        // LANDSCAPE.
        val mode = if (displayRect.width() < displayRect.height()) DisplayMode.PORTRAIT else DisplayMode.LANDSCAPE
        VideoRenderEngine.addWidget(this, targetScreenSurface, displayRect, mode)
    }

    override fun toString(): String {
        return "GiftWidget(giftPath=$giftPath, type=$type)"
    }

    /**
     * Same setup as the single-surface overload, but this one widget instance is added to every
     * surface with the same rect and mode; an empty array adds it nowhere.
     */
    fun showGift(type: GiftType, targetScreenSurfaces: Array<TargetScreenSurface>, path: String?, repeatTimes: Int, displayRect: Rect, screenShotTime: Long) {
        this.type = type
        giftPath = path
        giftRepeatTimes = repeatTimes
        this.screenShotTime = screenShotTime
        val mode = if (displayRect.width() < displayRect.height()) DisplayMode.PORTRAIT else DisplayMode.LANDSCAPE
        for (targetScreenSurface in targetScreenSurfaces) {
            VideoRenderEngine.addWidget(this, targetScreenSurface, displayRect, mode)
        }
    }
}
