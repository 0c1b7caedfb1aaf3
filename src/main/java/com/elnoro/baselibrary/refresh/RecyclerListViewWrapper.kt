package com.elnoro.baselibrary.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.R
import com.scwang.smart.refresh.layout.MySmartRefreshLayout

/**
 * A paged list: pull down asks [RefreshListener.onRefresh] for the first page, reaching the
 * loading row asks [RefreshListener.onLoadMore] for the next one; the pages come back through
 * [refreshCallback]. An empty first page shows [emptyView].
 */
class RecyclerListViewWrapper(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    AdapterLoadingView.Listener {

    interface RefreshCallback {
        fun finishRefresh(list: List<*>?, success: Boolean, more: Boolean)
        fun finishLoadMore(list: List<*>?, success: Boolean, more: Boolean)
    }

    interface RefreshListener {
        fun onRefresh(callback: RefreshCallback?, pullDownToRefresh: Boolean)
        fun onLoadMore(callback: RefreshCallback?)
    }

    val swipeToLoadLayout: MySmartRefreshLayout
    val recyclerView: RecyclerView
    val emptyView: EmptyView
    lateinit var adapter: ListAdapter<Any?>
        private set
    private var refreshListener: RefreshListener? = null
    private var headRefreshListener: (() -> Unit)? = null
    private var loading = false

    val refreshCallback: RefreshCallback = object : RefreshCallback {
        override fun finishRefresh(list: List<*>?, success: Boolean, more: Boolean) {
            loading = false
            swipeToLoadLayout.finishRefresh(success)
            if (success) adapter.updateData(list, true, more)
            emptyView.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
            loadMoreIfAtEnd()
        }

        override fun finishLoadMore(list: List<*>?, success: Boolean, more: Boolean) {
            loading = false
            if (success) adapter.updateData(list, false, more) else adapter.setLoadFailed()
            loadMoreIfAtEnd()
        }
    }

    init {
        inflate(context, R.layout.base_recycler_list_view_wrapper, this)
        swipeToLoadLayout = requireViewById(R.id.rlw_refresh_layout)
        recyclerView = requireViewById(R.id.rlw_recycler_view)
        emptyView = requireViewById(R.id.rlw_empty_view)
        swipeToLoadLayout.setEnableLoadMore(false)
        swipeToLoadLayout.setOnRefreshListener { requestRefresh(true) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadMoreIfAtEnd()
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setup(
        layoutManager: RecyclerView.LayoutManager,
        adapter: ListAdapter<*>,
        refreshListener: RefreshListener?,
        itemDecoration: RecyclerView.ItemDecoration?
    ) {
        this.adapter = adapter as ListAdapter<Any?>
        this.refreshListener = refreshListener
        recyclerView.layoutManager = layoutManager
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = adapter
    }

    /** Asks for the first page; [showLoading] plays the pull-down animation meanwhile. */
    fun startRefresh(showLoading: Boolean, byUser: Boolean) {
        if (showLoading) swipeToLoadLayout.autoRefreshAnimationOnly()
        requestRefresh(byUser)
    }

    fun setSwipeEnabled(refresh: Boolean, loadMore: Boolean) {
        swipeToLoadLayout.setEnableRefresh(refresh)
        swipeToLoadLayout.setEnableLoadMore(loadMore)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        swipeToLoadLayout.setEnableRefresh(enabled)
    }

    /**
     * Ends a load whose items the screen puts in itself (through the adapter's setData):
     * [hasMore] for the loading row, [empty] shows the empty view.
     */
    fun onLoadFinished(hasMore: Boolean, empty: Boolean) {
        loading = false
        swipeToLoadLayout.finishRefresh()
        adapter.setMore(hasMore)
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** [trigger] runs when the user starts pulling the list down. */
    fun setSwipeTriger(trigger: () -> Unit) {
        swipeToLoadLayout.setSwipeTrigger { trigger() }
    }

    /** [listener] runs each time the first page is asked for. */
    fun setOnHeadRefreshListener(listener: () -> Unit) {
        headRefreshListener = listener
    }

    /** A vertical layout manager that, once laid out, asks for the next page if the loading row shows. */
    inner class CleverLoadingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            recyclerView.post { loadMoreIfAtEnd() }
        }
    }

    /** Empties the list, to be filled again from the first page. */
    fun reset() {
        loading = false
        adapter.updateData(emptyList(), true, true)
    }

    override fun onLoadingViewClick() {
        loadMoreIfAtEnd()
    }

    private fun requestRefresh(byUser: Boolean) {
        loading = true
        headRefreshListener?.invoke()
        refreshListener?.onRefresh(refreshCallback, byUser)
    }

    private fun loadMoreIfAtEnd() {
        if (loading || adapter.isEmpty() || !adapter.hasMore) return
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        if (last >= adapter.itemCount - 1) {
            loading = true
            refreshListener?.onLoadMore(refreshCallback)
        }
    }
}
