/*
 * Lets the user drag one child, the view with id fl_mask_img, around inside this constraint layout
 * through a ViewDragHelper. Touches reach the helper in two steps: onInterceptTouchEvent asks it
 * whether to take over the gesture from children, and onTouchEvent feeds each later event to it so
 * it can move the captured child. The inner callback decides which child may be captured and
 * clamps every proposed position so that child stays inside the layout.
 */
package com.elnoro.app.room.live

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import com.elnoro.app.R

class LiveMainContainer : ConstraintLayout {


    /**
     * Shared by both touch methods; a sensitivity of 1f keeps the normal touch slop.
     */
    val mDragHelper = ViewDragHelper.create(this, 1f, DragHelperCallback())

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    @SuppressLint("UsingALog")
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onInterceptTouchEvent(event)
        // Becomes true once the helper detects a drag starting, so the gesture is taken from the
        // children.
        val dragResult = mDragHelper.shouldInterceptTouchEvent(event)
        Log.d("drag","dragResu$dragResult")
        return dragResult


    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        mDragHelper.processTouchEvent(event)
        // A down on the draggable view is kept so the helper gets the moves that follow.
        return super.onTouchEvent(event) || mDragHelper.capturedView != null

    }

    inner class DragHelperCallback : ViewDragHelper.Callback() {
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val min = paddingLeft
            val max = width - child.width
            // Keeps left between paddingLeft and width minus child width; with width 1080, child
            // 300 and left 900, the result is 780. If the child is wider than the layout, max
            // falls below min, and max wins because it is applied last.
            return left.coerceAtLeast(min).coerceAtMost(max)
        }


        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val min = paddingTop
            val max = height - child.height
            // Same clamp on the vertical axis, from paddingTop to height minus child height.
            return top.coerceAtLeast(min).coerceAtMost(max)
        }


        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only this one child is capturable, so the helper ignores drags that begin on any
            // other view.
            return child.id == R.id.fl_mask_img
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)

        }


        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            super.onEdgeDragStarted(edgeFlags, pointerId)
        }

        override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
            super.onEdgeTouched(edgeFlags, pointerId)

        }

    }


}
