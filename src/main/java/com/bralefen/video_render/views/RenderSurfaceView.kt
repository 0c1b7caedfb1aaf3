/*
 * Shows VideoRenderEngine output in a SurfaceView by owning one engine screen target for the
 * view's life. Init creates the target, SurfaceCallback gives it the holder and its sizes, and the
 * layout listener resizes it. Detach destroys it and a later attach recreates it, with
 * isScreenSurfaceCreated recording which of these ran last.
 */
package com.bralefen.video_render.views

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.annotation.RequiresApi
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.utils.RenderUtils
import com.bribenor.BaseGLRenderer

/**
 * 用于渲染
 */
open class RenderSurfaceView : SurfaceView {
    /**
     * Declared above init so it already exists when init registers it with the holder.
     */
    var callback: SurfaceCallback = SurfaceCallback(this)

    /**
     * 渲染surface
     */
    public val screenSurface: TargetScreenSurface
    /**
     * Must stay declared above init, because its false initializer runs first and init then sets
     * it true, so the first onAttachedToWindow skips recreation.
     */
    var isScreenSurfaceCreated = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        screenSurface = if (RenderUtils.IS_ANDROIDSTUDIO_DESIGN) {
            TargetScreenSurface("surfaceview-${id}")
        } else {
            holder.addCallback(callback)
            // Only this view marks its new target as main; RenderTextureView does not.
            VideoRenderEngine.createScreenSurfaceTexture(
                "surfaceview-${id}",
                object : BaseGLRenderer.ScreenSurfaceListener {
                    override fun onScreenSurfaceCreated() {
                    }

                    override fun onScreenSurfaceDrawnFirst() {
                    }

                    override fun onScreenSurfaceChanged(width: Int, height: Int) {
                    }
                }).also { it.mainTargetSurface = true }
        }
        isScreenSurfaceCreated = true

        _init()
    }

    fun _init() {
        LivingLog.d(
            "RenderView",
            "$measuredWidth-$measuredHeight : $width-$height"
        )
        // At construction the view is not yet measured, so this usually sends 0x0, and the layout
        // listener below sends the real size.
        VideoRenderEngine.setScreenSurfaceSize(screenSurface, measuredWidth, measuredHeight)

        this.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LivingLog.d(
                "RenderView",
                "addOnLayoutChangeListener $right-$left  $bottom-$top"
            )
            // Size is the span of the new bounds, e.g. left 0 and right 1080 give width 1080.
            VideoRenderEngine.setScreenSurfaceSize(screenSurface, right - left, bottom - top)
        }
    }


    public fun getDisplayRect(): Rect {
        return Rect(0, 0, width, height)
    }

    /**
     * the view first attaching to window.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is true after init or after an attach with no detach since; once
        // onDetachedFromWindow has cleared it, the destroyed target is rebuilt here.
        if (isScreenSurfaceCreated) return
        VideoRenderEngine.recreateScreenSurfaceTexture(
            screenSurface, object : BaseGLRenderer.ScreenSurfaceListener {
                override fun onScreenSurfaceCreated() {
                }

                override fun onScreenSurfaceDrawnFirst() {
                }

                override fun onScreenSurfaceChanged(width: Int, height: Int) {
                }
            })
    }

    /**
     * 清理GL的surface。
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VideoRenderEngine.destroyScreenSurfaceTexture(screenSurface)
        isScreenSurfaceCreated = false
    }

    public fun setMain(isMain: Boolean) {
        screenSurface.mainTargetSurface = isMain
    }
}
