/*
 * Adds AutoSayHiTipFragment to a bare FragmentActivity, once for each of two taps, on its text and
 * on out_view around it, and checks the fragment is gone after the looper runs. A new fragment is
 * made on each pass, because the previous one has been removed and is not reused.
 */
package com.elnoro.app.room.live.proom.autosayhi

import androidx.fragment.app.FragmentActivity
import com.elnoro.chat.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idle

/**
 * The voice room's say-hi tip sits at the bottom of the room: a tap on its text or around it
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AutoSayHiTipFragmentTest {

    @Test
    fun aTapOnTheTipOrAroundItClosesIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        for (tap in listOf<(AutoSayHiTipFragment) -> Unit>(
            { it.binding.contentText.performClick() },
            { it.requireView().findViewById<android.view.View>(R.id.out_view)!!.performClick() }
        )) {
            val tip = AutoSayHiTipFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tip).commitNow()
            assertTrue(tip.isAdded)
            tap(tip)
            // The removal is not synchronous with the click, so the looper is run before checking.
            idle()
            assertFalse(tip.isAdded)
        }
        controller.destroy()
    }
}
