/*
 * Gives a TextureView the same engine screen target lifecycle as RenderSurfaceView. Init creates
 * the target and sets TextureCallback as the surface texture listener, and layout changes and the
 * callback resize it. Detach destroys it and a later attach recreates it. Under the emulator flag
 * only a bare TargetScreenSurface is built and no listener is set.
 */
package com.bralefen.video_render.views

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.TextureView
import androidx.annotation.RequiresApi
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.utils.RenderUtils
import com.bribenor.BaseGLRenderer

open class RenderTextureView : TextureView {
    /**
     * Declared above init so it exists when init installs it as the listener.
     */
    var callback: TextureCallback = TextureCallback(this)

    /**
     * 渲染surface
     */
    public val screenSurface: TargetScreenSurface
    /**
     * Its false initializer runs before init sets it true, so the order of declarations matters
     * for the first attach check.
     */
    var isScreenSurfaceCreated = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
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
        // Lets pixels the engine leaves transparent show the views behind this one.
        setOpaque(false)
        screenSurface = if (RenderUtils.IS_ANDROIDSTUDIO_DESIGN) {
            TargetScreenSurface("RenderTextureView-${id}")
        } else {
            setSurfaceTextureListener(callback)
            // Unlike RenderSurfaceView, this branch does not flag the new target as main; setMain
            // must do that.
            VideoRenderEngine.createScreenSurfaceTexture(
                "RenderTextureView-${id}",
                object : BaseGLRenderer.ScreenSurfaceListener {
                    override fun onScreenSurfaceCreated() {
                    }

                    override fun onScreenSurfaceDrawnFirst() {
                    }

                    override fun onScreenSurfaceChanged(width: Int, height: Int) {
                    }
                })
        }
        isScreenSurfaceCreated = true

        _init()
    }

    fun _init() {
        LivingLog.d(
            "RenderView",
            "$measuredWidth-$measuredHeight : $width-$height"
        )
        // Measured size is still 0x0 during construction, so real sizes arrive from the layout
        // listener and TextureCallback.
        VideoRenderEngine.setScreenSurfaceSize(screenSurface, measuredWidth, measuredHeight)

        this.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LivingLog.d("RenderView", "addOnLayoutChangeListener $right-$left  $bottom-$top")
            // Width and height are right minus left and bottom minus top of the new bounds, e.g.
            // bounds 0 to 720 give 720.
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
        // Skips on the first attach, and rebuilds the same target object only after a detach has
        // destroyed it.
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
