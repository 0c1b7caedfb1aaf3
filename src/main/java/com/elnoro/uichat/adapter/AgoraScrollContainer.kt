/*
 * A FrameLayout that claims each touch gesture from its parent when the gesture starts and gives
 * it back when the gesture ends or is cancelled, then dispatches as usual.
 */
package com.elnoro.uichat.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Keeps the parent from intercepting touch events while a gesture is in progress.
 */
class AgoraScrollContainer : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewConfiguration.get(context).scaledTouchSlop;
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ViewConfiguration.get(context).scaledTouchSlop;
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The parent clears its disallow flag itself on every ACTION_DOWN, so the flag has to be
        // requested again on each new gesture. Comparing raw action rather than actionMasked means
        // pointer and move events fall through unchanged.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                // Releasing on cancel keeps an aborted gesture from leaving the parent unable to
                // intercept later gestures.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
