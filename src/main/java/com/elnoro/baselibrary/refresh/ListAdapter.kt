package com.elnoro.baselibrary.refresh

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a paged list: the [items], then, once there are items, a loading row that shows
 * whether more follow. Subclasses make and bind the item rows.
 */
abstract class ListAdapter<T>(
    private val loadingListener: AdapterLoadingView.Listener,
    protected val context: Context
) : RecyclerView.Adapter<FeedViewHolder>() {

    var items: List<T> = emptyList()
        private set

    private var footerState = AdapterLoadingView.State.LOADING

    open fun getFeedItemViewType(position: Int): Int = 0

    abstract fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder

    abstract fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int)

    fun isEmpty() = items.isEmpty()

    /** Replaces the items and redraws the rows; a diff dispatched after it only animates. */
    fun setData(list: List<T>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    /** Whether another page follows, shown by the loading row. */
    fun setMore(more: Boolean) {
        footerState = if (more) AdapterLoadingView.State.LOADING else AdapterLoadingView.State.NO_MORE
        if (items.isNotEmpty()) notifyItemChanged(items.size)
    }

    /** Puts in a loaded page: [refresh] replaces the items, otherwise the page is added; [more] says whether another follows. */
    fun updateData(list: List<T>?, refresh: Boolean, more: Boolean) {
        items = if (refresh) list.orEmpty() else items + list.orEmpty()
        setMore(more)
        notifyDataSetChanged()
    }

    /** Marks the loading row: the next page failed and can be asked for again. */
    fun setLoadFailed() {
        footerState = AdapterLoadingView.State.FAILED
        if (items.isNotEmpty()) notifyItemChanged(items.size)
    }

    val hasMore get() = footerState == AdapterLoadingView.State.LOADING

    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int) =
        if (position == items.size) TYPE_LOADING else getFeedItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder =
        if (viewType == TYPE_LOADING) FeedViewHolder(AdapterLoadingView(parent.context))
        else onCreateFeedViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        if (position == items.size) {
            val row = holder.itemView as AdapterLoadingView
            row.setState(footerState)
            row.setOnClickListener {
                if (row.state == AdapterLoadingView.State.FAILED) {
                    row.setState(AdapterLoadingView.State.LOADING)
                    footerState = AdapterLoadingView.State.LOADING
                    loadingListener.onLoadingViewClick()
                }
            }
        } else {
            onBindFeedViewHolder(holder, position)
        }
    }

    companion object {
        const val TYPE_LOADING = -1000
    }
}
