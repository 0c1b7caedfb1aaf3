package com.netease.biz_live.yunxin.live.audience.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list of full-size pages that snaps to one page at a time and tells its listener when
 * the first page is ready, when a page is left and when a page is settled on.
 */
class PagerVerticalLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    interface OnPageChangedListener {
        /** A page is about to become the current one. */
        fun onPageInit(position: Int)

        /** The page at position is no longer the current one. */
        fun onPageRelease(position: Int)

        /** The page at position is settled on; isBottom: a drag past the last page, which changes nothing. */
        fun onPageSelected(position: Int, isBottom: Boolean)
    }

    var listener: OnPageChangedListener? = null

    /** Whether the viewer may swipe to another page. */
    var canScroll: () -> Boolean = { true }

    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var current = RecyclerView.NO_POSITION
    private var lastDy = 0

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        if (view.onFlingListener == null) snapHelper.attachToRecyclerView(view)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (current != RecyclerView.NO_POSITION || childCount == 0) return
        val position = getPosition(getChildAt(0)!!)
        current = position
        recyclerView?.post {
            listener?.onPageInit(position)
            listener?.onPageSelected(position, false)
        }
    }

    override fun canScrollVertically() = super.canScrollVertically() && canScroll()

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        lastDy = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val view = snapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        val dy = lastDy
        lastDy = 0
        if (position == current) {
            if (dy > 0 && position == itemCount - 1) listener?.onPageSelected(position, true)
            return
        }
        val old = current
        current = position
        listener?.onPageInit(position)
        if (old != RecyclerView.NO_POSITION) listener?.onPageRelease(old)
        listener?.onPageSelected(position, false)
    }
}
