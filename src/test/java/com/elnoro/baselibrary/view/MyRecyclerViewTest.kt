/*
 * Exercises MyRecyclerView's paging as seen by its owner. Refresh and load-more requests reach the
 * listener as a Boolean, true for a next page. updateData appends or replaces the adapter data
 * depending on that request and keeps page and the last id in step. The view's inner refresh
 * layout (getMoreTextView) is driven directly and given idle time for its animations. The
 * LoadingView retry button covers failed first loads.
 */
package com.elnoro.baselibrary.view

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bralefen.bean.PageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class MyRecyclerViewTest {
    /**
     * getPageId is what getLastId and the assertions read.
     */
    private class Item(private val id: String) : PageEntity {
        override fun getPageId() = id
    }

    /**
     * convert binds nothing, since only the adapter's data list is checked.
     */
    private class ItemAdapter : BaseQuickAdapter<PageEntity, BaseViewHolder>(R.layout.view_quickest_msg_item) {
        override fun convert(holder: BaseViewHolder, item: PageEntity) {}
    }

    /** A list on screen whose load requests (true for a next page) go into [requests]. */
    private fun showList(requests: MutableList<Boolean>): MyRecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The attribute-set constructor is used, as when the view is inflated from XML.
        val list = MyRecyclerView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 1200) })
        // Lets the first layout pass run before the adapter and listener are set.
        idle()
        list.setAdapter(ItemAdapter())
        list.setOnRefreshLoadMoreListener { requests += it }
        return list
    }

    @Test
    fun pullingUpAsksForTheNextPageAndAppendsIt() {
        val requests = mutableListOf<Boolean>()
        val list = showList(requests)

        list.requestRefresh()
        list.updateData(listOf(Item("1"), Item("2")), false)
        assertEquals(listOf(false), requests)
        // After the first page page is 1, and each appended page raises it by one.
        assertEquals(1, list.page)

        // autoLoadMore starts the refresh layout's own load-more animation. The listener only
        // fires after idle(2000) lets it play out.
        list.getMoreTextView()!!.autoLoadMore()
        idle(2000)
        assertEquals(listOf(false, true), requests)

        list.updateData(listOf(Item("3")), false)
        assertEquals(listOf("1", "2", "3"), list.getAdapter()!!.data.map { it.pageId })
        assertEquals(2, list.page)
        // getLastId gives the id of the last listed item, "3" after the append.
        assertEquals("3", list.getLastId())

        // a next page that comes back empty keeps what is listed
        list.setLoadMore(true)
        list.updateData(emptyList(), false)
        assertEquals(3, list.getCount())

        // a refresh starts again from the first page and replaces the list
        list.requestRefresh()
        list.updateData(listOf(Item("9")), false)
        assertEquals(listOf("9"), list.getAdapter()!!.data.map { it.pageId })
        assertEquals(1, list.page)
    }

    @Test
    fun aPullDownThatFindsNothingEndsTheRefresh() {
        val requests = mutableListOf<Boolean>()
        val list = showList(requests)

        list.getMoreTextView()!!.autoRefresh()
        idle(2000)
        assertEquals(listOf(false), requests)
        list.updateData(emptyList(), false)
        idle(2000)
        // RefreshState.None shows the pull-down animation was finished by the empty answer rather
        // than left spinning.
        assertEquals(RefreshState.None, list.getMoreTextView()!!.state)
    }

    @Test
    fun aRetryThatFailsAgainOffersTheRetryButtonAgain() {
        val requests = mutableListOf<Boolean>()
        val list = showList(requests)
        val retry = list.findViewById<LoadingView>(R.id.loading)!!.getErrorBtn()

        list.requestRefresh()
        // The test expects finishLoading(1) to show the retry button. A click on it asks for the
        // first page again (false).
        list.finishLoading(1)
        assertTrue(retry.isShown)
        retry.performClick()
        assertEquals(listOf(false, false), requests)
        list.finishLoading(1)
        assertTrue(retry.isShown)
    }
}
