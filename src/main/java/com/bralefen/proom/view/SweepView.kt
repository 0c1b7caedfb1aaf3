/*
 * Draws a filled wedge in translucent black, starting at the top (270°) and sweeping
 * counterclockwise by the angle given to setSweepAngle. Until that first call the sweep is -360, a
 * full disc. onMeasure makes the view square.
 */
package com.bralefen.proom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.bralefen.R
import com.elnoro.baselibrary.BaseApp

class SweepView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var mPaint:Paint = Paint()

    /**
     * Stored negated: a negative sweep turns counterclockwise on the canvas.
     */
    private var mSweepAngle = -360f

    private var mRectF = RectF()

    init {
        mPaint.color = ContextCompat.getColor(BaseApp.getContext(), R.color.color_black_000000_alpha75)
    }

    companion object {

        private const val START_ANGLE = 270f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2
        // A fixed 1000px square centred on (cx, cx). For example, a width of 200 gives the rect
        // (-400, -400, 600, 600), which reaches far past the view.
        mRectF.set((cx - 500).toFloat(), (cx - 500).toFloat(),  (cx + 500).toFloat(),  (cx + 500).toFloat())
        canvas.drawArc(mRectF, START_ANGLE, mSweepAngle, true, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Sizes are taken regardless of spec mode. For example, 300 by 200 measures as 200 by 200.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize))
    }


    /**
     * For example, 90 becomes -90, a quarter wedge from 12 o'clock to 9 o'clock. invalidate
     * schedules the redraw.
     */
    fun setSweepAngle(value: Float) {
        mSweepAngle = -value
        invalidate()
    }

}
