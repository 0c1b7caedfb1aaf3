/*
 * A text view whose paint draws fake-bold text by default, with runtime switches for bold and a
 * density-scaled stroke.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyTextView: AppCompatTextView {

    init {
        paint.isFakeBoldText = true
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
    }

    fun setBoldText(bold: Boolean){
        paint.isFakeBoldText = bold
    }

    /** Draws the text with an outline of 1dp, or without one. */
    fun setStroke(stroke: Boolean) {
        paint.style = if (stroke) Paint.Style.FILL_AND_STROKE else Paint.Style.FILL
        // Density is pixels per dp, so the stroke is 3 px on a 3.0 density screen.
        paint.strokeWidth = if (stroke) resources.displayMetrics.density else 0f
        invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
