/*
 * Draws expanding, fading pulse circles. While running, a self-reposting runnable adds a
 * timestamped circle every speed milliseconds. onDraw grows each circle from initialRadius toward
 * maxRadius over duration while fading its alpha to zero, and redraws every 10 ms while any circle
 * remains. Circles older than duration plus one second are dropped. onSizeChanged derives
 * maxRadius from the view size unless setMaxRadius was called first.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.elnoro.baselibrary.utils.dp2px
import java.util.concurrent.CopyOnWriteArrayList

class WaveView : View {
    /**
     * Radius a circle reaches at duration; it is set by onSizeChanged or setMaxRadius.
     */
    private var maxRadius = 0f
    var initialRadius = 0f
    /**
     * Fraction of half the shorter view side that is used for maxRadius.
     */
    var maxRadiusRate = 1.0f
    private var maxRadiusSet = false

    //运行状态标示
    private var running = false

    private var lastCircleTime = 0L

    @Volatile
    private var elapsedTime = 0
    var duration = 3000L
    /**
     * Interval in milliseconds between new circles, and also the runnable's repost delay.
     */
    var speed = 1000
    private val interpolator = LinearInterpolator()

    inner class Circle {
        var startTime = System.currentTimeMillis()
    }

    /**
     * Copy-on-write list; the runnable adds circles and onDraw removes them.
     */
    private val circles: MutableList<Circle> = CopyOnWriteArrayList()

    var paint: Paint? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val mCreateCircle: Runnable = object : Runnable {
        override fun run() {
            if (running) {
                elapsedTime += speed
                val now = System.currentTimeMillis()
                // A circle is added only if at least speed ms have passed since the last one, so a
                // quick stop and start cannot add circles faster than that.
                if (now - lastCircleTime >= speed) {
                    val circle = Circle()
                    circles.add(circle)
                    postInvalidate()
                    lastCircleTime = now
                }
                postDelayed(this, speed.toLong())
            }
        }
    }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.style = Paint.Style.FILL_AND_STROKE
        paint?.strokeWidth = dp2px(2) * 1.0f
        paint?.color = Color.parseColor("#30FFB9")
    }

    fun start() {
        if (!running) {
            elapsedTime = 0
            running = true
            mCreateCircle.run()
        }
    }

    fun stop() {
        elapsedTime = Int.MAX_VALUE
        running = false
        // Removing the pending callback halts circle creation; existing circles keep animating
        // through onDraw until they expire.
        removeCallbacks(mCreateCircle)
    }

    override fun onDetachedFromWindow() {
        // Stopping here keeps the runnable from reposting itself after the view leaves the window.
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        for (i in circles.indices) {
            // indices is fixed when the loop starts, so after a removal the later indices can run
            // past the end; this check skips them.
            if (circles.size > i) {
                val circle: Circle = circles[i]
                //当前时间距离动画开始间隔时长
                val durTime: Float = (System.currentTimeMillis() - circle.startTime) * 1.0f
                val percent = durTime / duration
                //插值器获取时间对应的percent
                val interpolation = interpolator.getInterpolation(percent)
                //计算当前应有的半径
                val radius =
                    initialRadius + (maxRadius - initialRadius) * interpolation

                //超过最大时间 移除
                if (System.currentTimeMillis() - circle.startTime > duration + 1000) {
                    circles.removeAt(i)
                    continue
                } else {
                    paint?.run {
                        var trans = (System.currentTimeMillis() - circle.startTime) * 1.0f / duration
                        if (trans > 1.0f) {
                            trans = 1.0f
                        }
                        // Halfway through the duration, trans 0.5 gives alpha 127.
                        alpha = ((1 - trans) * 255).toInt()
                    }
                    paint?.run {
                        canvas.drawCircle(width / 2.0f, height / 2.0f, radius, this)
                    }
                }

            }

        }
        //还有圆未移除时继续刷新
        if (circles.size > 0) {
            // Circles that have not yet expired keep the animation redrawing after stop.
            postInvalidateDelayed(10)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (!maxRadiusSet) {
            // A 200x300 view with rate 1.0 gives maxRadius 100.
            maxRadius = (if (w > h) h else w) * maxRadiusRate / 2.0f
            // The 24dp default applies only when no initialRadius was set.
            if (initialRadius == 0f) {
                initialRadius = dp2px(24).toFloat()
            }
        }
    }

    fun setColor(color: Int) {
        paint!!.color = color
    }

    fun setMaxRadius(maxRadius: Float) {
        this.maxRadius = maxRadius
        // The flag stops onSizeChanged from overwriting this value.
        maxRadiusSet = true
    }

    fun setStyle(style: Paint.Style) {
        paint?.style = style
    }
}
