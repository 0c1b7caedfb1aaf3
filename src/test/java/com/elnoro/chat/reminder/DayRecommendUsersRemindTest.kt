/*
 * Drives a Robolectric MainActivity against a fresh local backend to check the day's
 * recommended-users pop-up. Setup starts one live room, signs up and signs in a user, clears the
 * reminders and marks both charge offers as already shown today, so their pages do not show in
 * this test. The test waits for the "FragmentDialog" fragment, checks its list, closes it, then
 * builds a second activity and idles to show the pop-up stays away. Each controller is kept in a
 * list so tearDown can destroy whichever are still alive.
 */
package com.elnoro.chat.reminder

import androidx.fragment.app.DialogFragment
import backend.FeedEndpoints
import backend.LocalBackend
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.EveryDayRecommendUserFragment
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import testsupport.await
import testsupport.idleSteps
import testsupport.resetReminders
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.idle

/**
 * The main screen hands the day's recommended users to the reminders: they pop up over the home
 * tab, and once closed they do not come back that day.
 */
@RunWith(RobolectricTestRunner::class)
class DayRecommendUsersRemindTest {
    private lateinit var backend: LocalBackend
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The only live room on the backend; the test later waits for the pop-up's list to hold
        // exactly one item.
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9101", "room9101", "晚安电台", "", "tag_女神",
            "20101", "星星", ""))
        val uid = backend.signUp("13800001361")
        backend.signInAs(uid)
        resetReminders()
        // The charge offers were shown earlier today.
        DayMMKV().let { it.mmkv.putBoolean(it.dayKey("key_charge_status"), true) }
        MMKVUtils.getMMKV(null).putBoolean(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), true)
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    /**
     * Returns the fragment tagged "FragmentDialog" only while its dialog is showing, so a fragment
     * that is still attached but dismissed counts as no pop-up.
     */
    private fun popUp(activity: MainActivity): DialogFragment? =
        (activity.supportFragmentManager.findFragmentByTag("FragmentDialog") as? DialogFragment)
            ?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun theDaysUsersPopUpOnceADay() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        await(tickMs = 500) { popUp(first) != null }
        val dialog = popUp(first)!!
        val page = dialog.childFragmentManager.fragments.filterIsInstance<EveryDayRecommendUserFragment>().single()
        // The list fills after the page is created, so the item count is polled before it is
        // asserted.
        await(tickMs = 500) { page.binding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(1, page.binding.recyclerView.adapter?.itemCount)
        page.binding.closeView.performClick()
        // Closing is seen through the dialog no longer showing, polled every 500 ms.
        await(tickMs = 500) { popUp(first) == null }
        assertNull(popUp(first))

        // The main screen opened again the same day: no pop-up.
        controllers.removeAt(0).pause().stop().destroy()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        // Both idle and idleSteps run for 12000 each, giving any delayed reminder time to post
        // before the absence is asserted.
        idle(12000)
        idleSteps(12000)
        assertNull(popUp(second))
    }
}
