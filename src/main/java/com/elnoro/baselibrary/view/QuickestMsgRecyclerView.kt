/*
 * A horizontal list that keeps horizontal drags for itself until it reaches an end, then lets its
 * parent take the gesture. When attached, it installs a horizontal LinearLayoutManager that is
 * built on first use. dispatchTouchEvent asks the same manager for the edge positions. On
 * ACTION_DOWN it records the start point and blocks parent interception. On each ACTION_MOVE it
 * hands the gesture back to the parent for vertical drags or for drags outward past an edge.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 快捷消息横向列表，滑到两端时交由父布局处理横向滑动
 *
 */
class QuickestMsgRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * Built once, so the manager installed in onAttachedToWindow is the same one queried for
     * visible positions while touching.
     */
    private val layoutManagerLazy = lazy {
        LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
    }
    private val linearLayoutManager: LinearLayoutManager
        get() = layoutManagerLazy.value

    private var touchDownX = 0
    private var touchDownY = 0
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Overrides any layout manager set from XML or code, each time the view attaches.
        layoutManager = linearLayoutManager


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x.toInt()
                touchDownY = ev.y.toInt()


                // Claims the gesture at once, so the parent cannot intercept before the first move
                // is classified.
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val eventX = ev.x.toInt()
                val eventY = ev.y.toInt()

                val xDistance = abs(eventX - touchDownX)
                val yDistance = abs(eventY - touchDownY)

                // Returns -1 when no item is fully visible, and -1 matches neither edge test.
                val itemCount = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                val findFirstVisibleItemPosition =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val itemTotalCount = linearLayoutManager.itemCount
                // Distances are measured from the down point, not from the previous move, so
                // direction is judged by the whole drag.
                if (xDistance > yDistance) {
                    // A left drag with the last item fully shown cannot scroll further; with 10
                    // items, position 9 equals 10 - 1.
                    if (itemCount == itemTotalCount - 1 && touchDownX > eventX) {
                        //需要parent拦截处理
                        this.parent.requestDisallowInterceptTouchEvent(false)
                    } else if (findFirstVisibleItemPosition == 0 && touchDownX < eventX) {
                        //需要parent拦截处理
                        this.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    // Mostly vertical drags, including ties where both distances are equal, go to
                    // the parent.
                    this.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
