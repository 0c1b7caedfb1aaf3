/*
 * Wraps a RecyclerView in a pull-to-refresh layout and a loading-state view, and runs paged
 * loading of PageEntity items through a caller-supplied OnRefreshLoadMoreListener. A pull, a
 * load-more gesture or a click on the error view sets the loading flag and asks the listener for
 * data, passing whether it is a load-more. The caller answers with updateData, which appends or
 * replaces items and advances page, or with finishLoading, which picks between the list, empty and
 * error states. Until one of those clears the loading flag, further requests are ignored.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.bralefen.bean.PageEntity
import com.elnoro.baselibrary.databinding.LayoutMyrecyclerviewBinding
import com.scwang.smart.refresh.layout.MySmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.view.ClassicsFooter
import com.scwang.smart.refresh.layout.view.LongmaoFooter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class MyRecyclerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var adapter: BaseQuickAdapter<PageEntity, BaseViewHolder>? = null
    private var loading = false
    private var refreshLoadMoreListener: OnRefreshLoadMoreListener? = null
    /**
     * Bound lazily because bind looks up child views that exist only after the inflate call in
     * init.
     */
    private val layoutBinding by lazy {
        LayoutMyrecyclerviewBinding.bind(this)
    }

    /**
     * True for a load-more request and false after requestRefresh; updateData uses it to append
     * rather than replace, and finishLoading uses it to decide how to end.
     */
    private var loadMore = false

    //初始化View
    init {
        inflate(context, R.layout.layout_myrecyclerview, this)
        (layoutBinding.myRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (layoutBinding.myRecyclerView.itemAnimator as SimpleItemAnimator).changeDuration = 0
        layoutBinding.myRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        layoutBinding.refreshLayout.apply {
            val refreshListener = object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // A load-more arriving while a request is running is dropped; the flag is
                    // cleared only by updateData or finishLoading.
                    if (loading) return
                    loading = true
                    setLoadMore(true)
                    refreshLoadMoreListener?.onLoadRequested(true)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestRefresh()
                }
            }
            setOnRefreshLoadMoreListener(refreshListener)
        }
        layoutBinding.loading.setErrorClickListener {
            // Hides the clicked error view, shows the loading indicator for up to six seconds,
            // then reloads from the first page.
            it?.visibility = View.GONE
            startTimeoutJob()
            requestRefresh()
        }
        loading = false
    }

    /**
     * Reset to 0 by requestRefresh and raised once per non-empty updateData, so a refresh followed
     * by two load-mores that all return items leaves it at 3.
     */
    var page = 0
    /**
     * Handle to the timeout job; once it is cancelled, showLoadingIfActive no longer shows the
     * indicator.
     */
    private var loadJob: Deferred<Unit>? = null

    companion object{

        const val DEFAULT_STATE = 0

        /**
         * The list counts as empty only with no items, headers or footers; zero items plus one
         * header just ends the refresh animation.
         */
        private  fun checkEmpty(view: MyRecyclerView) {
            val adapter = view.adapter
            if (adapter?.data?.size!! <= 0 && adapter?.headerLayoutCount!! <= 0 && adapter?.footerLayoutCount!! <= 0) {
                // requestRefresh returns at once while loading is true, so the timeout job starts
                // only when a new request can begin.
                if (!view.loading){
                    view.startTimeoutJob()
                }
                view.requestRefresh()
            }else{
                view.layoutBinding.refreshLayout.finishRefresh()
            }
            return
        }

        @JvmStatic
        fun showLoadingIfActive(view: MyRecyclerView){
            // A null loadJob is treated as active, since null == true is false.
            if (view.loadJob?.isCancelled == true){
                return
            }

            view.layoutBinding.loading.showLoading()
        }
    }

    class WrapContentLinearLayoutManager(context: Context) :
        LinearLayoutManager(context) {
        /**
         * Exceptions thrown during layout are printed and swallowed rather than propagated.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkEmptyLater() {
        // Posting defers the check until work already queued on the refresh layout has run.
        layoutBinding.refreshLayout.post { checkEmpty(this) }
    }

    /**
     * Ends the current request; state -1 shows the loading view's content state and any other
     * value its error state.
     */
    fun finishLoading(state: Int) {
        cancelLoadingJob()
        loading = false
        // A load-more while items remain stops the footer, keeps the existing list and returns
        // early.
        if (loadMore && adapter?.data?.isNotEmpty() == true){
            layoutBinding.refreshLayout.finishLoadMore()
            layoutBinding.loading.hide()
            layoutBinding.myRecyclerView.isVisible = true
            layoutBinding.refreshLayout.setEnableAutoLoadMore(false)
            return
        }

        // A refresh ending here drops the old items, so the checks below see an empty adapter.
        if (!loadMore && adapter?.data?.isNotEmpty() == true){
            adapter?.setNewInstance(mutableListOf())
        }

        // With an empty view, load-more is switched off and the RecyclerView stays visible only if
        // a header or footer can show beside the empty view.
        if (adapter?.isUseEmpty == true){
            layoutBinding.refreshLayout.finishRefresh()
            layoutBinding.refreshLayout.setEnableAutoLoadMore(false)
            layoutBinding.refreshLayout.setEnableLoadMore(false)
            when{
                (adapter?.headerWithEmptyEnable == true && (adapter?.headerLayoutCount ?: 0) > 0) -> {
                    layoutBinding.myRecyclerView.isVisible = true
                }
                adapter?.footerWithEmptyEnable == true -> {
                    if ((adapter?.footerLayoutCount ?: 0) > 0){
                        layoutBinding.myRecyclerView.isVisible = true
                    }else{
                        layoutBinding.myRecyclerView.isVisible = false
                    }
                }
                else -> layoutBinding.myRecyclerView.isVisible = false
            }

            if (state == -1){
                layoutBinding.loading.showContent()
            }else{
                layoutBinding.loading.showError()
            }
        }else{
            // Without an empty view the list stays visible and load-more is re-enabled.
            layoutBinding.refreshLayout.finishRefresh()
            layoutBinding.refreshLayout.setEnableLoadMore(true)
            layoutBinding.myRecyclerView.isVisible = true
            layoutBinding.loading.hide()
        }
    }

    fun cancelLoadingJob(){
        loadJob?.cancel()
    }

    fun requestRefresh() {
        if (loading) return
        loading = true
        // A refresh always restarts at page 0 and replaces items instead of appending.
        loadMore = false
        page = 0
        // With no listener, only the refresh animation is stopped.
        if (refreshLoadMoreListener == null) {
            layoutBinding.refreshLayout.finishRefresh()
        } else {
            refreshLoadMoreListener?.onLoadRequested(false)
        }
    }

    /**
     * 更新数据
     */
    fun updateData(list: List<PageEntity>?, clearData: Boolean) {
        cancelLoadingJob()
        // A null or empty list ends the request through finishLoading(-1); clearData empties the
        // adapter first.
        if (list.isNullOrEmpty()) {
            if (clearData){
                adapter?.apply {
                    this.data.clear()
                    notifyDataSetChanged()
                }
            }
            finishLoading(-1)
            return
        }
        layoutBinding.myRecyclerView.isVisible = true
        layoutBinding.loading.hide()
        layoutBinding.myRecyclerView.apply {
            // Any running fling or drag is stopped before the items change.
            if (this.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                this.stopScroll()
            }
        }

        // Load-more appends; a refresh replaces the items with a mutable copy of the list.
        if (loadMore) adapter?.addData(list) else adapter?.setNewInstance(list.toMutableList())
        page++

        //有数据
        layoutBinding.refreshLayout.finishRefresh()
        layoutBinding.refreshLayout.finishLoadMore()
        layoutBinding.refreshLayout.setEnableLoadMore(true)
        loading = false
    }

    fun startTimeoutJob(){
        //展示加载动画，6秒后取消任务
        loadJob = null
        // Runs in the view tree owner's lifecycle scope, so the job is null and nothing is shown
        // when no owner is found; it shows the indicator at once and after 6000 ms cancels itself,
        // so later showLoadingIfActive calls return early.
        loadJob = findViewTreeLifecycleOwner()?.lifecycleScope?.async {
            ensureActive()
            showLoadingIfActive(this@MyRecyclerView)
            delay(6000)
            ensureActive()
            cancelLoadingJob()
            cancel()
        }
    }

    fun getAdapter(): BaseQuickAdapter<PageEntity, BaseViewHolder>? {
        return adapter
    }

    fun getCount(): Int {
        return adapter?.data?.size ?: 0
    }

    /**
     * Returns the pageId of the last item, or an empty string when there is no adapter, no item or
     * no pageId.
     */
    fun getLastId(): String {
        var id = ""
        adapter?.let {
            if (!it.data.isNullOrEmpty()) {
                id = it.data[it.data.size - 1].pageId ?: ""
            }
        }
        return id
    }

    fun getLoadStatus(): Boolean {
        return loadMore
    }

    fun getMoreTextView(): MySmartRefreshLayout? {
        return layoutBinding.refreshLayout
    }

    fun getRecyclerView(): RecyclerView {
        return layoutBinding.myRecyclerView
    }

    fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    fun showErrorTitle(titleString: String, imgResId:Int) {
        layoutBinding.loading.showTitle(titleString, imgResId)
    }

    /**
     * 通常没有数据 展示
     */
    fun showEmptyView(title: String, content:String, imageRes:Int = R.drawable.no_data) {
        layoutBinding.loading.showTitleAndContent(title, content, imageRes)
    }

    /**
     * 展示错误界面
     */
    fun showLoadError(title: String, errorImg: Int) {
        layoutBinding.loading.showErrorMessage(title, errorImg)
    }

    /**
     * Null clears the stored adapter and job handle but leaves the RecyclerView's current adapter
     * in place; any other adapter is stored as a PageEntity adapter and attached.
     */
    fun setAdapter(adapter: BaseQuickAdapter<*, BaseViewHolder>?) {
        if (adapter == null) {
            this.adapter = null
            loadJob = null
        }
        adapter?.let {
            this.adapter = it as BaseQuickAdapter<PageEntity, BaseViewHolder>
            layoutBinding.myRecyclerView.adapter = it
        }
    }

    fun setEnableLoadMore(enableLoadMore: Boolean) {
        layoutBinding.refreshLayout.setEnableLoadMore(enableLoadMore)
    }

    fun setEnableLoadMoreWhenContentNotFull(isrefresh: Boolean) {
        layoutBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isrefresh)
    }

    fun setEnableRefresh(isrefresh: Boolean) {
        layoutBinding.refreshLayout.setEnableRefresh(isrefresh)
    }

    fun setEndText(loadEndText: String) {
        // Takes effect only when the footer is a ClassicsFooter; setFooterText does the same for
        // LongmaoFooter.
        val footer = layoutBinding.refreshLayout.refreshFooter as? ClassicsFooter
        footer?.setNoMoreDataText(loadEndText)
    }

    fun setFooterText(titleString: String) {
        val footer = layoutBinding.refreshLayout.refreshFooter as? LongmaoFooter
        footer?.setNoMoreDataText(titleString)
    }

    fun setOnRefreshLoadMoreListener(loadMoreListener: OnRefreshLoadMoreListener) {
        refreshLoadMoreListener = loadMoreListener
    }

    /**
     * Declared as a fun interface so a lambda can be passed; loadMore is true for the next page
     * and false for a refresh from page 0.
     */
    fun interface OnRefreshLoadMoreListener {
        fun onLoadRequested(loadMore: Boolean)
    }

}
