package com.elnoro.staggered.feed

import android.view.ViewGroup
import android.widget.FrameLayout
import backend.FeedEndpoints
import backend.LocalBackend
import com.elnoro.app.fragment.WebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * A feed page loads page after page from the offset the server returns, stops when the server
 * has no more and starts again from the first page on refresh; a tapped banner opens its target.
 */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        for (i in 1..25) {
            backend.feeds.startLive(FeedEndpoints.LiveRoom("$i", "room$i", "room $i", "", "tag_新秀",
                "${20000 + i}", "anchor$i", ""))
        }
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun pagesFollowTheServerOffsetUntilThereAreNoMore() {
        val model = FeedViewModel().apply { rankName = "tag_新秀" }
        model.refresh()
        await { model.items.value != null }
        assertEquals((25 downTo 6).map { "$it" }, liveIds(model))

        model.loadMore()
        await { model.items.value?.size == 25 }
        assertEquals((25 downTo 1).map { "$it" }, liveIds(model))

        // The server said there are no more: nothing is asked for, the list stays.
        backend.feeds.startLive(FeedEndpoints.LiveRoom("26", "room26", "room 26", "", "tag_新秀", "20026", "anchor26", ""))
        model.loadMore()
        repeat(20) { idle(); Thread.sleep(5) }
        assertEquals(25, model.items.value!!.size)

        model.refresh()
        await { model.items.value?.size == 20 && liveIds(model)[0] == "26" }
    }

    private fun liveIds(model: FeedViewModel) =
        model.items.value!!.map { (it as SealedFeedItem.AnchorItem).relateId }

    @Test
    fun aTappedBannerPictureOpensItsTarget() {
        val app = RuntimeEnvironment.getApplication()
        val holder = FeedAdapter("feed").onCreateViewHolder(FrameLayout(app), 1) as SealedFeedViewHolder.BannerViewHolder
        holder.bind(SealedFeedItem.Banner(listOf(SealedFeedItem.Banner.BannerItem("", "https://h5.example/act"))))
        (holder.itemView as ViewGroup).getChildAt(0).performClick()
        assertEquals("https://h5.example/act", shadowOf(app).nextStartedActivity?.getStringExtra(WebFragment.KEY_URL))
    }
}
