package com.elnoro.app.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.FeedEndpoints
import backend.LocalBackend
import com.jeremyliao.liveeventbus.LiveEventBus
import com.elnoro.R
import com.elnoro.app.LoginActivity
import com.elnoro.app.live.FeatureLiveFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.staggered.feed.FeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await

/**
 * Guest browsing as the launcher opens it: the tab bar and the home feed of the server's
 * categories; a live room opens the guest live page, another tab asks to log in,
 * and signing in closes the guest page.
 */
@RunWith(RobolectricTestRunner::class)
class GuestBrowsingTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9001", "room9001", "周末一起唱歌", "", "tag_女神",
            "20001", "小雨", "rtmp://127.0.0.1/live/9001"))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun guestBrowsesTheFeedOpensARoomAndLogsInForOtherTabs() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CoreActivity::class.java,
            CoreActivity.createIntent(app, FeaturePageFragment::class.java, null)).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FeaturePageFragment>().single()
        val home = page.childFragmentManager.findFragmentByTag("FeatureHomeFragment") as FeatureHomeFragment

        await { home.pagerAdapter?.count == 3 }
        assertEquals(listOf("热门", "女神", "新秀"), (0..2).map { home.pagerAdapter!!.getPageTitle(it) })
        val feed = home.pagerAdapter!!.getItem(0) as FeedFragment
        val list = feed.requireView().findViewById<RecyclerView>(R.id.feed_list)!!
        await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }

        // Another tab of the bar is for signed-in users: it starts the login and stays on tab 0.
        val tabs = page.binding!!.tabLayout
        assertTrue(tabs.tabCount > 1)
        ((tabs.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        assertEquals(0, tabs.currentTab)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        list.getChildAt(0).performClick()
        await { activity.supportFragmentManager.fragments.any { it is FeatureLiveFragment && it.view != null } }
        val live = activity.supportFragmentManager.fragments.filterIsInstance<FeatureLiveFragment>().single()
        assertEquals("周末一起唱歌", live.requireView().findViewById<TextView>(R.id.live_title)!!.text.toString())

        // Once the user has signed in, the guest page goes away.
        LiveEventBus.get<Any>("EVENT_KEY_USER").post(true)
        await { activity.isFinishing }
    }
}
