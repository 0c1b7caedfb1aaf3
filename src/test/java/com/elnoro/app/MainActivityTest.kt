/*
 * Runs the signed-in main screen against a local backend that each test starts, seeds with two
 * live rooms and with a signed-up, signed-in user. A test builds MainActivity for a start tab,
 * then uses await to poll until fragments and lists appear before tapping through them. The
 * helpers find child fragments by tag, force feed lists to lay out so their rows exist as views,
 * and read which activity was started last. Controllers listed in opened are taken down after each
 * test, before the backend is stopped.
 */
package com.elnoro.app

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.FeedEndpoints
import backend.LocalBackend
import com.bralefen.detail.gift.GiftBaseCache
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.detail.gift.GiftVideoManager
import com.bralefen.detail.gift.RenderGiftInfo
import com.bralefen.detail.gift.preload.GiftResManager
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftLoadListener
import com.elnoro.R
import com.elnoro.app.fragment.HomeFragment
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.NewHomeFragment
import com.elnoro.app.fragment.ProomHomeFragment
import com.elnoro.app.fragment.SubseribeFragment
import com.elnoro.focus.focus.FocusFragment
import com.elnoro.search.SearchBeforeFragment
import com.elnoro.search.result.SearchResultFragment
import com.elnoro.app.control.controlMap
import com.elnoro.app.control.getCloudBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.user.UserMaterialFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.FileServer
import testsupport.await
import java.io.File
import testsupport.idle
import testsupport.postAs
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The signed-in main screen: its tabs, the home feeds from the server, the search of a user by
 * name and following them, who then shows on the follow tab; the room gifts' effects fetched at start.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var backend: LocalBackend
    /**
     * The signed-in user's id from signUp, used to read that user's follows on the server.
     */
    private lateinit var uid: String
    // The main screens keep the app's timers and events running: each is destroyed after its test.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Room 9001 is hosted by 20001 with a plain tag and room 9002 by 20002 with RANK_FRIEND;
        // the video tab later shows only 9002, while the live tab's first page shows both, 9002
        // first.
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9001", "room9001", "周末一起唱歌", "", "tag_女神",
            "20001", "小雨", "rtmp://127.0.0.1/live/9001"))
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9002", "room9002", "语音派对", "", "RANK_FRIEND",
            "20002", "阿明", "rtmp://127.0.0.1/live/9002"))
        uid = backend.signUp("13800000006")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        // Teardown follows the lifecycle order of a resumed activity: pause, stop, then destroy.
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun signedInUserSwitchesTabsSearchesFollowsAndSeesTheFollowOnTheFollowTab() {
        val app = RuntimeEnvironment.getApplication()
        // also registers the controller for teardown before get() returns the activity, so it is
        // taken down even if an assertion below fails.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup().also { opened += it }.get()
        await { activity.mainPageFragment?.currentTag == "FRAGMENT_HOME" }
        val page = activity.mainPageFragment!!
        val home = child<NewHomeFragment>(page, "FRAGMENT_HOME")

        // Video: the rooms of its rank; Live: one page per category of the server.
        val video = child<ProomHomeFragment>(home, "VIDEO")
        // single() fails the test if the video page holds anything but one child fragment.
        val videoList = feedList(video.childFragmentManager.fragments.single())
        assertEquals(listOf("阿明"), names(videoList))
        // A room tapped in a feed opens in the viewer screen.
        videoList.getChildAt(0).performClick()
        // roomStarted takes the next queued start intent, so each call sees the screen opened by
        // the tap just before it.
        assertEquals("9002", roomStarted())
        home.binding!!.tvTabLive.performClick()
        val live = child<HomeFragment>(home, "LIVE")
        // The pager fills only after the categories arrive; three pages are expected from the
        // server's list.
        await { live.pagerAdapter?.count == 3 }
        assertEquals(listOf("阿明", "小雨"), names(feedList(live.pagerAdapter!!.getItem(0))))

        // Search by name: the user shows, and following them is kept by the server.
        home.binding!!.ivEntry.performClick()
        await { activity.supportFragmentManager.fragments.any { it is SearchBeforeFragment && it.view != null } }
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchBeforeFragment>().single()
        // The spaces around the name are stripped: the result row shows the bare name and the
        // recent-search list stores it trimmed.
        search.binding!!.searchInput.setText(" 小雨 ")
        search.binding!!.searchButton.performClick()
        await { search.childFragmentManager.fragments.any { it is SearchResultFragment && it.view != null } }
        val results = search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        val row = feedList(results).getChildAt(0)
        assertEquals("小雨", row.findViewById<TextView>(R.id.search_user_name)!!.text.toString())
        assertEquals(listOf("小雨"), SearchBeforeFragment.recentSearchManager.recentSearches)
        row.findViewById<View>(R.id.search_user_follow)!!.performClick()
        // First the follow must reach the server, then the row's button must show its followed
        // label; feedListOf lays the list out again each time, so the rebound row is the one read.
        await { backend.feeds.followings(uid).contains("20001") }
        await { (feedListOf(results).getChildAt(0).findViewById<TextView>(R.id.search_user_follow)!!).text == "已关注" }
        // The user is live: her row opens her room.
        feedListOf(results).getChildAt(0).performClick()
        assertEquals("9001", roomStarted())
        search.pop()

        // The follow tab of the main page lists the followed anchor's room.
        tab(page, 1)
        assertEquals("FRAGMENT_SUBSCRIBE", page.currentTag)
        val follow = child<SubseribeFragment>(page, "FRAGMENT_SUBSCRIBE")
        // The cast fails the test if the follow tab's current page is not the anchor list.
        val anchors = follow.getCurrentSubFragment() as FocusFragment
        // Only the user just followed is listed; the other seeded host was never followed.
        await { names(feedListOf(anchors)) == listOf("小雨") }

        // Back to home keeps the home page as it was.
        tab(page, 0)
        assertEquals("FRAGMENT_HOME", page.currentTag)
        // The home fragment captured at the start is visible again, so switching tabs shows the
        // same instance rather than a new one.
        assertTrue(home.isVisible)
    }

    @Test
    fun aHostGoingLiveIsListedFoundByTheirNameFollowedAndEnteredUntilTheRoomCloses() {
        // The host names themself and goes live from their own app.
        val host = backend.signUp("13800000008")
        // The nickname set here is the name the feeds and the search show for the host.
        backend.postAs(host, "/profile/sync", "profiles" to "{\"nickname\":\"晚风\"}")
        // create returns the room under data.live; its liveid and sn are both needed to start
        // pushing, which makes the room live.
        val room = backend.postAs(host, "/live/v2/create", "title" to "夜聊").getJSONObject("data").getJSONObject("live")
        val liveId = room.getString("liveid")
        backend.postAs(host, "/live/v2/pushStart", "live_id" to liveId, "sn" to room.getString("sn"))
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup().also { opened += it }
        val activity = main.get()
        await { activity.mainPageFragment?.currentTag == "FRAGMENT_HOME" }
        val page = activity.mainPageFragment!!
        val home = child<NewHomeFragment>(page, "FRAGMENT_HOME")
        home.binding!!.tvTabLive.performClick()
        // The host's new room is listed ahead of the two seeded ones.
        assertEquals(listOf("晚风", "阿明", "小雨"), names(feedList(hotPage(home))))

        // Search finds the host by the name they chose; following them puts the room on the follow tab.
        home.binding!!.ivEntry.performClick()
        await { activity.supportFragmentManager.fragments.any { it is SearchBeforeFragment && it.view != null } }
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchBeforeFragment>().single()
        search.binding!!.searchInput.setText("晚风")
        search.binding!!.searchButton.performClick()
        await { search.childFragmentManager.fragments.any { it is SearchResultFragment && it.view != null } }
        val results = search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()
        feedList(results).getChildAt(0).findViewById<View>(R.id.search_user_follow)!!.performClick()
        await { backend.feeds.followings(uid).contains(host) }
        search.pop()
        tab(page, 1)
        val anchors = child<SubseribeFragment>(page, "FRAGMENT_SUBSCRIBE").getCurrentSubFragment() as FocusFragment
        await { names(feedListOf(anchors)) == listOf("晚风") }

        // A tap on the room enters it.
        feedListOf(anchors).getChildAt(0).performClick()
        // The main screen is paused before the viewer screen is built, as when one activity covers
        // another.
        main.pause()
        // The viewer is built from the intent the tap queued, so it receives the room the list
        // passed to it.
        val viewing = Robolectric.buildActivity(AgoraAudienceActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Entering is proven on the server side: the user appears among the room's viewers.
        await { backend.lives.live(liveId)!!.viewers.contains(uid) }

        // The host closes the room; back on the main screen it has left the lists.
        backend.postAs(host, "/live/v2/close", "live_id" to liveId)
        viewing.pause().stop().destroy()
        main.resume()
        // The follow list empties once it no longer gets the closed room from the server.
        await { feedListOf(anchors).childCount == 0 }
        tab(page, 0)
        // Switching to the video tab and back makes the live tab show its feed again, and idle()
        // lets each switch settle; the hot page then holds only the two seeded rooms.
        home.binding!!.tvTabVideo.performClick()
        idle()
        home.binding!!.tvTabLive.performClick()
        idle()
        assertEquals(listOf("阿明", "小雨"), names(feedList(hotPage(home))))
    }

    /** The live tab's first page (热门, all the rooms). */
    private fun hotPage(home: NewHomeFragment): Fragment {
        val live = child<HomeFragment>(home, "LIVE")
        await { live.pagerAdapter?.count == 3 }
        return live.pagerAdapter!!.getItem(0)
    }

    @Test
    fun aUserFoundWhoIsNotLiveOpensTheirPage() {
        // This user has no room, and the search below uses the id returned here as its query.
        val other = backend.signUp("13800000007")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup().also { opened += it }.get()
        await { activity.mainPageFragment?.currentTag == "FRAGMENT_HOME" }
        child<NewHomeFragment>(activity.mainPageFragment!!, "FRAGMENT_HOME").binding!!.ivEntry.performClick()
        await { activity.supportFragmentManager.fragments.any { it is SearchBeforeFragment && it.view != null } }
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchBeforeFragment>().single()
        search.binding!!.searchInput.setText(other)
        search.binding!!.searchButton.performClick()
        await { search.childFragmentManager.fragments.any { it is SearchResultFragment && it.view != null } }
        feedList(search.childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()).getChildAt(0).performClick()

        // A user who is not live opens a generic host activity showing their profile fragment,
        // with the id passed as userId.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(UserMaterialFragment::class.java.name, page.getStringExtra("className"))
        assertEquals(other, page.getStringExtra("userId"))
    }

    @Test
    fun atStartTheRoomGiftsEffectsAreFetchedOnceAndAShowTakesThemFromTheCache() {
        // The nanoTime suffix gives this run its own effect version and zip name, so isDownloaded
        // cannot be satisfied by files from another run.
        val ver = "star" + System.nanoTime()
        // The archive holds two frames inside a folder named after the version.
        val zip = FileServer.zip("$ver/frame_0.png", "f0", "$ver/frame_1.png", "f1")
        backend.gifts.addGift(GiftBaseCache.gift_proom_type, "701", "星星", 10)
        backend.gifts.setEffect("701", backend.audience.putResource("$ver.zip", zip), ver, true)
        // Clearing the cached room gifts makes the app fetch the gift list, with gift 701 and its
        // effect, when the main screen starts.
        GiftManagerCache.getInstance().clearCacheByType(GiftBaseCache.gift_proom_type)
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), "FRAGMENT_HOME", "", "", "", "")).setup()
        // Waits until the version counts as downloaded and the resource manager has no downloads
        // left; the fetched list then shows the zip was requested exactly once.
        await(tickMs = 50) { GiftVideoManager.getInstance().isDownloaded(ver) && GiftResManager.getInstance().restCount == 0 }
        assertEquals(listOf("$ver.zip"), backend.audience.fetched)

        var shownPath: String? = null
        // Loading the effect of gift 701 goes through the same cache; success reports the folder
        // that holds the unpacked frames.
        RenderGiftInfo(GiftManagerCache.getInstance().getGiftModelById("701").property.effectWebm[0]).loadPng(object : IGiftLoadListener {
            override fun success(info: IGiftInfo, path: String) {
                shownPath = path
            }

            override fun fail(info: IGiftInfo) {}
        })
        await(tickMs = 50) { shownPath != null }
        // frame_1.png inside the reported folder proves the archive was unpacked, and the
        // unchanged fetched list proves no second download happened.
        assertTrue(File(shownPath, "frame_1.png").exists())
        assertEquals(listOf("$ver.zip"), backend.audience.fetched)
        // Torn down here directly, since this controller is not added to opened.
        controller.pause().stop().destroy()
    }

    /** The live id of the viewer screen started last. */
    @Test
    fun atStartTheCloudValuesTheAppReadsAreFetched() {
        // controlMap is shared across tests, so the key is cleared before the run to force a read
        // from the server, and cleared again afterwards so the value does not leak into other
        // tests.
        controlMap.remove("voice_lover_dialog_open")
        backend.setConfig("voice_lover_dialog_open", "1")
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), "FRAGMENT_HOME", "", "", "", "")).setup()
        // The server's "1" must be read as true by getCloudBoolean.
        await(tickMs = 50) { getCloudBoolean("voice_lover_dialog_open") }
        controller.pause().stop().destroy()
        controlMap.remove("voice_lover_dialog_open")
    }

    private fun roomStarted(): String? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fails unless the last start was the viewer screen; the live id comes from the room
        // bundle it was given.
        assertEquals(AgoraAudienceActivity::class.java.name, intent.component!!.className)
        return intent.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("live_id")
    }

    @Test
    fun aStartWithAHalfPageOpensItOverTheTabAskedFor() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_SUBSCRIBE", "https://h.livesite.example/act.html", "1.2", "", "")).setup().also { opened += it }.get()
        await { activity.mainPageFragment?.currentTag == "FRAGMENT_SUBSCRIBE" }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The app's hosts go to the local backend.
        assertEquals(backend.url() + "/act.html", shadowOf(findWebView(dialog.window!!.decorView)!!).lastLoadedUrl)
        dialog.dismiss()
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    private fun tab(page: MainPageFragment, index: Int) {
        ((page.binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
        idle()
    }

    /**
     * Waits until the tagged child has a view; the reified cast then fails the test if the
     * fragment is of another type.
     */
    private inline fun <reified T : Fragment> child(parent: Fragment, tag: String): T {
        await { parent.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return parent.childFragmentManager.findFragmentByTag(tag) as T
    }

    private fun feedList(feed: Fragment): RecyclerView {
        // Waits for at least one row, so callers can read row 0 at once.
        await { feed.view != null && feedListOf(feed).childCount > 0 }
        return feedListOf(feed)
    }

    private fun feedListOf(fragment: Fragment): RecyclerView {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.feed_list)!!
        // Without a measure and layout pass at a fixed 1080 by 1920 size the RecyclerView creates
        // no row views; each call repeats it, so changed data shows up as new rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        // Reads each laid-out row's anchor name in screen order; rows beyond the 1920-pixel height
        // are not counted.
        list.getChildAt(it).findViewById<TextView>(R.id.feed_anchor_name)!!.text.toString()
    }
}
