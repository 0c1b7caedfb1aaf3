/*
 * Tests the privacy settings page, with the backend's match thresholds set to zero unless a test
 * raises them. signIn creates a user with the given gender, signs in, and loads the user through
 * MyViewModel, so the device holds the gender before a page opens. open clears controlMap, builds
 * the page, and waits until the cloud config is loaded and the page's start-up coroutines have
 * finished, because the match row is decided only then. The first test toggles the gift wall and
 * match switches and reopens the page to check both. The second expects the match row hidden when
 * money is required, when account age is required, and for a female user.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import android.view.View
import androidx.lifecycle.lifecycleScope
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.control.controlMap
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The privacy page from the settings: its switches are saved on the server and shown again, and the
 * match switch is offered only past the match gate (not female, account old and rich enough).
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsFragmentTest {
    private lateinit var backend: LocalBackend
    private val opened = mutableListOf<ActivityController<CoreActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // With both thresholds at zero, a newly created male account passes the match gate.
        backend.setConfig("match_register_day", "0")
        backend.setConfig("match_charge_money", "0")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // controlMap keeps cloud config in memory across tests. Clearing it stops one test's
        // values from deciding another's match row.
        controlMap.clear()
        backend.stopWhenAnswered()
    }

    @Test
    fun hidingTheGiftWallAndTurningMatchingOnAreSavedAndShownAgain() {
        signIn("13800000051", "M")
        val page = open()
        val binding = page.binding!!
        assertEquals(View.VISIBLE, binding.layoutMatchSwitch.visibility)
        assertTrue(binding.ivGiftWall.isSelected)
        assertFalse(binding.ivMatchSwitch.isSelected)

        binding.layoutGiftWall.performClick()
        await { !binding.ivGiftWall.isSelected }
        // The server stores the hidden gift wall as "N" under gift_wall_visible.
        assertEquals("N", backend.userOf(UserUtilsLite.getUserId()).profiles["gift_wall_visible"])

        binding.layoutMatchSwitch.performClick()
        await { binding.ivMatchSwitch.isSelected }
        assertTrue(UserUtils.getPeipeiMatchSwitch())

        val again = open().binding!!
        assertFalse(again.ivGiftWall.isSelected)
        // The charm level switch is never touched, so it must still be selected on the reopened
        // page.
        assertTrue(again.ivCharmLevel.isSelected)
        assertTrue(again.ivMatchSwitch.isSelected)
    }

    @Test
    fun theMatchSwitchIsHiddenFromWomenAndFromAccountsBelowTheThresholds() {
        // Only the charge threshold is raised here. Each later block resets the previous value, so
        // every case hides the row for exactly one reason.
        backend.setConfig("match_charge_money", "100")
        signIn("13800000053", "M")
        assertEquals(View.GONE, open().binding!!.layoutMatchSwitch.visibility)

        backend.setConfig("match_charge_money", "0")
        backend.setConfig("match_register_day", "3")
        signIn("13800000054", "M")
        assertEquals(View.GONE, open().binding!!.layoutMatchSwitch.visibility)

        backend.setConfig("match_register_day", "0")
        // Both thresholds are zero again, so the gender alone must hide the row.
        signIn("13800000052", "F")
        assertEquals(View.GONE, open().binding!!.layoutMatchSwitch.visibility)
    }

    private fun signIn(mobile: String, gender: String) {
        val uid = backend.signUp(mobile)
        backend.userOf(uid).profiles["gender"] = gender
        backend.signInAs(uid)
        // The answer is stored (the user, then its gender and the rest) before it reaches the model.
        val model = MyViewModel()
        model.loadUserInfo()
        await { model.userInfoData.value?.uid == uid }
    }

    private fun open(): PrivacySettingsFragment {
        // Cleared before the page starts, so the wait below only sees config fetched for this
        // page.
        controlMap.clear()
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), PrivacySettingsFragment::class.java, null)
        val controller = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        opened += controller
        val page = controller.page<PrivacySettingsFragment>()
        // The match row is decided once the cloud values are in, when the page's start-up coroutines are done.
        await { controlMap.containsKey("match_charge_money") && page.lifecycleScope.coroutineContext.job.children.none() }
        return page
    }
}
