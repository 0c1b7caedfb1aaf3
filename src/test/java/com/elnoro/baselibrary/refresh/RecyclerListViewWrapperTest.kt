/*
 * Drives a RecyclerListViewWrapper hosted in a real activity through paging, an empty first page
 * and a screen that loads its own list. The wrapper is passed to the adapter as its loading-row
 * listener, and the wrapper's RefreshListener only records "first" or "next". Each page is then
 * answered through wrapper.refreshCallback or onLoadFinished. Every answer is followed by idle()
 * so the posted layout and load-more checks run before the rows are read.
 */
package com.elnoro.baselibrary.refresh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class RecyclerListViewWrapperTest {
    /**
     * The adapter shows the items and a loading row after them. With two items, position 2 holds
     * the AdapterLoadingView; with three items, it is position 3.
     */
    private class NameAdapter(listener: AdapterLoadingView.Listener, context: Context) : ListAdapter<String>(listener, context) {
        override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int) = FeedViewHolder(TextView(parent.context))
        override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
    }

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity, wrapper,
     * adapter and request log.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val wrapper = RecyclerListViewWrapper(activity)
    private val requests = mutableListOf<String>()
    /**
     * The wrapper is the adapter's AdapterLoadingView.Listener, so a click on the loading row goes
     * back to the wrapper and comes out as onLoadMore.
     */
    private val adapter = NameAdapter(wrapper, activity)

    private fun showWrapper() {
        // The fixed 600×2000 size gives the RecyclerView a real height under Robolectric, so rows
        // are laid out and findViewHolderForAdapterPosition can return them.
        activity.setContentView(wrapper, ViewGroup.LayoutParams(600, 2000))
        // The listener ignores the callback it is given. The tests answer through
        // wrapper.refreshCallback, which must be the same route.
        wrapper.setup(LinearLayoutManager(activity), adapter, object : RecyclerListViewWrapper.RefreshListener {
            override fun onRefresh(callback: RecyclerListViewWrapper.RefreshCallback?, pullDownToRefresh: Boolean) {
                requests += "first"
            }

            override fun onLoadMore(callback: RecyclerListViewWrapper.RefreshCallback?) {
                requests += "next"
            }
        }, null)
    }

    @Test
    fun reachingTheEndLoadsTheNextPageUntilTheLast() {
        showWrapper()
        wrapper.startRefresh(false, false)
        // The third argument is true here, and a load-more request follows. In the last call it is
        // false, and none does.
        wrapper.refreshCallback.finishRefresh(listOf("a", "b"), true, true)
        idle()
        // the short first page leaves the loading row in sight, so the next page is asked for
        assertEquals(listOf("first", "next"), requests)

        // A load-more answered with null and false leaves the list at two items. The loading row
        // stays at position 2 and turns FAILED.
        wrapper.refreshCallback.finishLoadMore(null, false, true)
        idle()
        val row = wrapper.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView as AdapterLoadingView
        assertEquals(AdapterLoadingView.State.FAILED, row.state)

        // Clicking the failed row asks for the page again, so a second "next" is recorded.
        row.performClick()
        assertEquals(listOf("first", "next", "next"), requests)

        wrapper.refreshCallback.finishLoadMore(listOf("c"), true, false)
        idle()
        assertEquals(listOf("a", "b", "c"), adapter.items)
        // Still three requests: after a final page the visible loading row no longer triggers
        // onLoadMore.
        assertEquals(listOf("first", "next", "next"), requests)
        val last = wrapper.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView as AdapterLoadingView
        assertEquals(AdapterLoadingView.State.NO_MORE, last.state)
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyView() {
        showWrapper()
        wrapper.emptyView.setEmptyText("暂时没有通话记录哦~")
        wrapper.startRefresh(true, true)
        // An empty first page marked as the last one. The test expects no load-more request and no
        // rows, only the empty view.
        wrapper.refreshCallback.finishRefresh(emptyList<String>(), true, false)
        idle()

        assertEquals(View.VISIBLE, wrapper.emptyView.visibility)
        assertEquals(0, adapter.itemCount)
        assertEquals(listOf("first"), requests)
    }

    @Test
    fun aScreenThatKeepsItsOwnListEndsTheLoadItself() {
        showWrapper()
        var headRefreshes = 0
        // The test expects startRefresh(false, true) to call this head-refresh listener once and
        // also onRefresh ("first").
        wrapper.setOnHeadRefreshListener { headRefreshes++ }
        wrapper.startRefresh(false, true)
        // Loading is ended on the wrapper without passing data, and the rows are then put straight
        // into the adapter. The loading row after them is expected to show NO_MORE and to ask for
        // nothing.
        wrapper.onLoadFinished(false, false)
        adapter.setData(listOf("x", "y"))
        idle()

        assertEquals(1, headRefreshes)
        assertEquals(View.GONE, wrapper.emptyView.visibility)
        val last = wrapper.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView as AdapterLoadingView
        assertEquals(AdapterLoadingView.State.NO_MORE, last.state)
        assertEquals(listOf("first"), requests)
    }
}
