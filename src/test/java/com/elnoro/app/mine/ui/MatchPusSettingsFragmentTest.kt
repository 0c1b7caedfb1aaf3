package com.elnoro.app.mine.ui

import android.os.Looper
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.activity.CoreActivity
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
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs

/**
 * Match invitations are pushed until turned off: a tap saves the switch in the user's profile on
 * the server (/profile/sync), the user is stored anew, and the page opened again shows it off.
 */
@RunWith(RobolectricTestRunner::class)
class MatchPusSettingsFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun turningVideoMatchPushOffIsSavedAndShownAgain() {
        val uid = backend.signUp("13800000041")
        backend.signInAs(uid)

        val page = open()
        assertTrue(page.binding!!.firstImage.isSelected)
        assertTrue(page.binding!!.secondImage.isSelected)

        page.binding!!.firstImage.performClick()
        await { !page.binding!!.firstImage.isSelected }
        assertEquals("N", backend.userOf(uid).profiles["video_match_push_open"])
        assertFalse(UserUtils.getVideoMatchPush())
        assertTrue(page.binding!!.secondImage.isSelected)

        val again = open()
        assertFalse(again.binding!!.firstImage.isSelected)
        assertTrue(again.binding!!.secondImage.isSelected)
    }

    private fun open(): MatchPusSettingsFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), MatchPusSettingsFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MatchPusSettingsFragment>().single()
    }
}
