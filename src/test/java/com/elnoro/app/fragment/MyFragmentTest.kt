/*
 * Builds MainActivity on the mine tab against a LocalBackend that each test seeds itself, then
 * reads the tab's MyFragment binding. Each test follows the same order: sign up a user, seed the
 * server's mine data, sign in, build the activity, wait for the tab's view, then check the bound
 * text and what a tap starts. setUp gives each test its own backend, and each test destroys its
 * own activity at the end.
 */
package com.elnoro.app.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.elnoro.app.MainActivity
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.user.SendHearbeatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The mine tab of the main screen: the signed-in user's name, follow counts and offered games as
 * the server gives them, and the head row opening the user's own page; the gift row shows the
 * heartbeat gifts offered, the first one picked until a tap picks another.
 */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    /**
     * setUp assigns a new backend for each test, so users and mine data seeded in one test do not
     * carry over to the next.
     */
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun mineTabShowsTheUserAndOpensTheirPage() {
        val uid = backend.signUp("13800000041")
        backend.userOf(uid).nickname = "小林"
        // With this one game entry seeded, the wait below expects gameLayout to become visible.
        backend.mine.games.add(mapOf("url" to "https://h.livesite.example/game.html", "icon" to "", "title" to "game"))
        backend.signInAs(uid)

        val app = RuntimeEnvironment.getApplication()
        // FRAGMENT_MINE selects the tab here, and the child fragment is later looked up under the
        // same tag.
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        val activity = controller.get()
        // The tab's fragment may not have a view right after setup, so the lookup waits for one
        // before the cast below.
        await { activity.mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = activity.mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        val binding = mine.binding!!
        // The name and the game row are both filled from the server's answer, so they are awaited
        // together. The counts are read afterwards, and a new user has none.
        await { binding.myNameTv.text == "小林" && binding.gameLayout.visibility == View.VISIBLE }
        assertEquals("0", binding.fansCountTv.text.toString())
        assertEquals("0", binding.followCountTv.text.toString())

        binding.userInfoLayout.performClick()
        // The tap starts an activity, not a fragment. The user page is named by class in the
        // className extra, and the user id travels with it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(UserInfoFragment::class.java.name, next.getStringExtra("className"))
        assertEquals(uid, next.getStringExtra("userId"))
        controller.pause().stop().destroy()
    }

    @Test
    fun giftRowListsTheHeartbeatGiftsAndATapPicksOne() {
        val uid = backend.signUp("13800000043")
        // Two gifts are seeded, with amounts 20 and 0. The one with amount 0 is the row whose
        // count label must read 免费 below.
        backend.mine.heartbeatGifts.add(mapOf("giftid" to "g1", "giftname" to "玫瑰", "icon" to "", "amount" to 20, "giftheart" to 1))
        backend.mine.heartbeatGifts.add(mapOf("giftid" to "g2", "giftname" to "比心", "icon" to "", "amount" to 0, "giftheart" to 2))
        backend.signInAs(uid)

        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        val activity = controller.get()
        await { activity.mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = activity.mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.giftLayout.performClick()
        // idle lets the transaction that adds SendHearbeatFragment run before the lookup. single
        // fails if none, or more than one, was added.
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SendHearbeatFragment>().single()
        // The gift list comes from the server, so the default selection is awaited. g1 was seeded
        // first and is the one picked.
        await { page.selectedGift != null }
        assertEquals("g1", page.selectedGift!!.giftid)

        val list = page.requireView().requireViewById<RecyclerView>(com.bralefen.R.id.gift_list)
        // RecyclerView creates view holders only during layout. Measuring with 0 specs
        // (unspecified mode) and laying out 1080 by 300 binds the first rows, position 1 among
        // them.
        list.measure(0, 0); list.layout(0, 0, 1080, 300)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("免费", second.requireViewById<TextView>(com.bralefen.R.id.tv_count).text.toString())
        // Tapping the second row moves the selection from g1 to g2 right away, so no wait is
        // needed.
        second.performClick()
        assertEquals("g2", page.selectedGift!!.giftid)
        controller.pause().stop().destroy()
    }
}
