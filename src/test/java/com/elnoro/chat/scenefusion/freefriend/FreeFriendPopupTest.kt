/*
 * Runs MainActivity against a LocalBackend to test the free friend pop-up from start to finish.
 * setUp signs in a new user, turns on the fusion_free_friend_v2 config, seeds one friend, sets
 * today's flags and clears the manager's pending delay. The test waits for a FragmentDialog whose
 * first child is a resumed FusionFreeFriendFragment with its profile bound, then clicks claim. It
 * then checks three results: the dialog is gone, the backend recorded the contact, and an
 * ElnoroMessageActivity was started.
 */
package com.elnoro.chat.scenefusion.freefriend

import backend.LocalBackend
import backend.SocialEndpoints.FreeFriend
import com.elnoro.app.MainActivity
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.elnoro.baselibrary.view.dialog.FragmentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The free-girlfriend pop-up the main screen starts: after the delay the server sets, a user who
 * never charged is offered a profile; claiming her records the contact and opens the chat with her.
 */
@RunWith(RobolectricTestRunner::class)
class FreeFriendPopupTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    /**
     * Assigned in the test body rather than in setUp; tearDown relies on it being set.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800001331")
        backend.signInAs(me)
        backend.setConfig("fusion_free_friend_v2", "1")
        backend.social.addFreeFriend(FreeFriend("30008", "小鹿", 22, "杭州", "天秤座", listOf("a.jpg", "b.jpg")))
        // The charge offers were shown earlier today, so only the pop-up comes up.
        DayMMKV().let { it.mmkv.putBoolean(it.dayKey("key_charge_status"), true) }
        // A second flag, in the default MMKV store, keyed by today's date as yyyy-MM-dd in the
        // default locale. The key is recomputed from the clock on every run, so it always matches
        // the current day.
        MMKVUtils.getMMKV(null).putBoolean(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), true)
        // Robolectric keeps the manager's timer between tests, but not the thread state it waits on.
        FreeFriendManager::class.java.getDeclaredField("delayJob").apply { isAccessible = true }
            .let { (it.get(FreeFriendManager) as Job?)?.cancel(); it.set(FreeFriendManager, null) }
    }

    @After
    fun tearDown() {
        // Lifecycle steps run in order, so the activity and its dialog are torn down before the
        // backend stops.
        controller.pause().stop().destroy()
        backend.stopWhenAnswered()
    }

    @Test
    fun anUnchargedUserIsOfferedAFreeFriendAndClaimingOpensTheChat() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        lateinit var page: FusionFreeFriendFragment
        // The dialog and its child fragment appear only after the pop-up's delay. For that reason
        // page is captured inside the poll, on the pass where the fragment is found resumed.
        await {
            val dialog = activity.supportFragmentManager.findFragmentByTag("FragmentDialog") as FragmentDialog?
            val found = dialog?.childFragmentManager?.fragments?.firstOrNull() as FusionFreeFriendFragment?
            if (found != null && found.isResumed) page = found
            // Also waiting for a non-empty name makes sure the profile is bound before the text
            // checks below read it.
            found?.isResumed == true && found.binding.name.text.isNotEmpty()
        }
        assertEquals("小鹿", page.binding.name.text.toString())
        assertEquals("杭州 | 22岁 | 天秤座", page.binding.profileLine.text.toString())

        page.binding.claimButton.performClick()
        // The dialog leaving the fragment manager marks the end of the claim. Only after that are
        // the backend's contact list and the started activity checked.
        await { activity.supportFragmentManager.findFragmentByTag("FragmentDialog") == null }
        assertEquals(listOf("30008"), backend.social.freeFriendsContacted(me))
        // Only the suffix of the started activity's class name is compared.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("ElnoroMessageActivity"))
    }
}
