/*
 * Draws a clockwise arc from the top of the view whose sweep is the degree property, using a 2dp
 * stroke in a fixed color.
 */
package com.elnoro.app.room.audience.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bralefen.resources.utils.Resource

class CircleCountDownView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val paintColor = Color.parseColor("#FF3364")

    val paintStrokeWidth: Float = Resource.getDp(2f)

    /**
     * The oval is inset by this amount so the centred stroke stays inside the view, for example
     * spanning 2 to 98 on a 100px view with a 4px stroke.
     */
    val halfStrokeWidth: Float = paintStrokeWidth / 2

    val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = paintColor
        strokeWidth = paintStrokeWidth
    }

    val ovalStroke = RectF()

    var degree: Float = 0f
        set(value) {
            // Out-of-range values are clamped, so 400 gives a full circle and -10 draws nothing,
            // and each assignment triggers a redraw.
            field = value.coerceIn(0f, 360f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing before layout, when the oval would be degenerate.
        if (width == 0 || height == 0) return
        ovalStroke.set(halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth)
        // A start of -90 puts the arc's origin at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas?.drawArc(ovalStroke, -90f, degree, false, paint)
    }
}
