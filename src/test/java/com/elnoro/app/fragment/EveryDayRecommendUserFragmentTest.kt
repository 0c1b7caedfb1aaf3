/*
 * Runs against a local backend with two live rooms whose hosts are 20001 and 20002, for a
 * signed-in user. The first test adds the recommendation page to MainActivity's content view,
 * waits until two rows are laid out, deselects row 0, presses the button, then waits for the
 * listener's dismiss and reads from the backend whom the user greeted. The second test shows the
 * page in a FragmentDialog on a bare activity and recreates the activity. It then finds the
 * restored page inside the restored dialog and closes it with its close view. Every controller
 * built here goes into opened so that tearDown can destroy it.
 */
package com.elnoro.app.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.FeedEndpoints
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.view.dialog.FragmentDialog
import com.elnoro.baselibrary.view.dialog.showDialog
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.awaitValue
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The day's recommended users: all start selected, a tap leaves one out, and the button greets
 * the selected ones and closes the page; re-created by the system, the page still closes its dialog.
 */
@RunWith(RobolectricTestRunner::class)
class EveryDayRecommendUserFragmentTest {
    private lateinit var backend: LocalBackend
    // The main screen keeps the app's timers and events running: it is destroyed after its test.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The start order matters: the first test taps row 0 and expects host 20002 there, so its
        // greeting list comes out as 20001 alone.
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9001", "room9001", "周末一起唱歌", "", "tag_女神",
            "20001", "小雨", ""))
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9002", "room9002", "语音派对", "", "tag_新秀",
            "20002", "阿明", ""))
        val uid = backend.signUp("13800000007")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun greetsTheSelectedRecommendedUsersAndCloses() {
        // The signed-in uid as stored in preferences is the sender key used later to ask the
        // backend whom this user greeted.
        val me = PreferenceManagerLite.getString("uid", "")
        var dismissed = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // The listener only records the dismiss, so the test can wait for the page to close after
        // the button press.
        val page = EveryDayRecommendUserFragment(object : EveryDayRecommendUserFragment.Listener {
            override fun onDismiss() {
                dismissed = true
            }
        })
        // commitNow attaches the fragment synchronously, so its binding can be read on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.binding.recyclerView
        // Each poll measures and lays out the list again, because rows exist as children only
        // after layout; two children means that both rooms' hosts arrived.
        await { layout(list).childCount == 2 }
        // 阿明 went live last and comes first; leaving him out greets 小雨 only.
        list.getChildAt(0).performClick()
        page.binding.button.performClick()
        await { dismissed }
        assertEquals(listOf("20001"), backend.feeds.greeted(me))
    }

    @Test
    fun aPageTheSystemRecreatesStillClosesItsDialog() {
        val screen = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().also { opened += it }
        showDialog(screen.get(), EveryDayRecommendUserFragment(object : EveryDayRecommendUserFragment.Listener {
            override fun onDismiss() {}
        }), CustomDialog.ALIGN.CENTER)
        idle()
        // After recreate the activity and its fragments are rebuilt, so the page found below is an
        // instance restored by the fragment manager, not the one passed to showDialog.
        screen.recreate()
        // The dialog is looked up under the tag FragmentDialog; if it is missing, the cast of null
        // fails the test.
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("FragmentDialog") as FragmentDialog
        // singleOrNull gives null for zero or several pages, which keeps awaitValue polling until
        // exactly one restored page is attached to the dialog.
        val page = awaitValue { dialog.childFragmentManager.fragments.filterIsInstance<EveryDayRecommendUserFragment>().singleOrNull() }
        page.binding.closeView.performClick()
        // Success means the dialog's tag is no longer found in the activity's fragment manager.
        await { screen.get().supportFragmentManager.findFragmentByTag("FragmentDialog") == null }
    }

    /**
     * Measures at an exact width of 1080 and a height of at most 1920, then lays out in that box
     * so that the RecyclerView creates its rows. It returns the same list so that it can be used
     * inside a condition.
     */
    private fun layout(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
