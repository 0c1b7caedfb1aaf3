package com.elnoro.staggered.feed

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.R
import com.elnoro.staggered.HomeSubFragAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * One home feed page: the live rooms of one tag category in two columns, loading the next page
 * near the end of the list.
 */
class FeedFragment : Fragment(), HomeSubFragAction {

    companion object {
        @Parcelize
        data class FeedFragmentArgs(
            val position: Int,
            val rankName: String?,
            val name: String,
        ) : Parcelable
    }

    private val viewModel: FeedViewModel by viewModels()
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments?.getParcelable<FeedFragmentArgs>("key_feed")
        val adapter = FeedAdapter(args?.name.orEmpty())
        val empty = view.findViewById<View>(R.id.feed_empty)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.feed_list)!!.apply {
            // A banner row takes the whole width, a room one column.
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        if (adapter.items[position] is SealedFeedItem.Banner) 2 else 1
                }
            }
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val last = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    if (last >= adapter.itemCount - 4) viewModel.loadMore()
                }
            })
        }
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submit(it)
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        if (viewModel.items.value == null) {
            viewModel.rankName = args?.rankName.orEmpty()
            viewModel.refresh()
        }
    }

    /**
     * Tapping the page's tab again goes back to the top and loads the first page anew.
     */
    override fun onReselect() {
        recyclerView?.scrollToPosition(0)
        viewModel.refresh()
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }
}

/**
 * The pages of one feed. refresh() starts again from the first page; loadMore() adds the next
 * page while the server says there are more and no load is running.
 */
class FeedViewModel : ViewModel() {
    val items = MutableLiveData<List<SealedFeedItem>>()
    var rankName = ""
    private var offset = ""
    private var more = true
    private var job: Job? = null

    fun refresh() {
        job?.cancel()
        offset = ""
        more = true
        load(true)
    }

    fun loadMore() {
        if (!more || job?.isActive == true) return
        load(false)
    }

    private fun load(reset: Boolean) {
        job = viewModelScope.launch {
            val page = suspendGetFeed(FeedRequestParam(rankName, offset))
            if (page == null) {
                // A failed first page still ends the loading, as an empty list.
                if (reset) items.value = emptyList()
                return@launch
            }
            more = page.more == true
            offset = page.offset.orEmpty()
            val feedItems = page.sections.orEmpty().mapToFeedItems()
            items.value = if (reset) feedItems else items.value.orEmpty() + feedItems
        }
    }
}
