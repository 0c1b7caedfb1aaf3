/*
 * Checks the launcher's first-start agreement flow and a later start under Robolectric. launch()
 * takes the activity to resumed, then runs main-looper work posted up to one second ahead, so
 * anything the launcher schedules in that window has happened before checks. tapInLatestDialog
 * clicks a button in the dialog shown last and idles so the click's effects land. Outcomes are
 * read from the agreement flag in MMKV, where the default false also covers a key that was never
 * stored, and from the next activity the launcher started.
 */
package com.elnoro.app

import android.view.View
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.fragment.FeaturePageFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private fun launch(): LauncherActivity {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity
    }

    private fun tapInLatestDialog(id: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The !! fails the test when the latest dialog has no view with this id.
        dialog.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun firstStartShowsTheAgreementAndAcceptingStoresConsentAndOpensLogin() {
        val activity = launch()
        tapInLatestDialog(R.id.btn_agree)

        assertTrue(MMKVUtils.getMMKV().decodeBool("MMKV_KEY_AGREEMENT", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningTwiceOpensGuestBrowsingWithoutConsent() {
        val activity = launch()
        // The first refusal leads to a second dialog; tapInLatestDialog asserts that one is
        // showing before it is refused too.
        tapInLatestDialog(R.id.btn_disagree)
        tapInLatestDialog(R.id.btn_disagree)

        val next = shadowOf(activity).nextStartedActivity
        // Guest browsing is a generic host activity told which fragment to show through the
        // className extra.
        assertEquals(CoreActivity::class.java.name, next.component?.className)
        assertEquals(FeaturePageFragment::class.java.name, next.getStringExtra("className"))
        assertFalse(MMKVUtils.getMMKV().decodeBool("MMKV_KEY_AGREEMENT", false))
    }

    @Test
    fun laterStartWithConsentGoesStraightToMainWhenSignedIn() {
        // Stored consent plus a uid and token make up a signed-in user who accepted earlier, so no
        // dialog may appear.
        MMKVUtils.getMMKV().encode("MMKV_KEY_AGREEMENT", true)
        PreferenceManagerLite.setString("uid", "10001")
        PreferenceManagerLite.setString("token", "token-10001")

        val activity = launch()

        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
