/*
 * Drives StartTeamPkDialog inside a bare FragmentActivity against a local backend. The backend's
 * tuanzhan_time config holds the lengths on offer as a comma-separated list of minutes. Each test
 * shows the dialog for room 9001 and waits for the length labels to fill from that config. It then
 * taps labels and reads back the team PK the backend recorded. The recorded duration is in
 * seconds, so 20 minutes is stored as 1200 and 5 minutes as 300.
 */
package com.elnoro.app.room.audience.voice.teampk

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import com.elnoro.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/** A voice room's owner starts a team PK of a length the room's control offers. */
@RunWith(RobolectricTestRunner::class)
class StartTeamPkDialogTest {
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        // The owner opens voice room 9001 and is signed in before the activity exists, so the
        // dialog's requests carry the owner's account.
        backend = LocalBackend.start(0)
        val owner = backend.signUp("13800000041")
        backend.lives.openVoiceRoom(owner, "9001", "周末歌会")
        backend.signInAs(owner)
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        backend.stopWhenAnswered()
    }

    @Test
    fun theOwnerPicksALengthAndStartsATeamPk() {
        // Two lengths, 5 and 20; the dialog puts them on the second and third labels, and the
        // fourth is left with no length behind it.
        backend.setConfig("tuanzhan_time", "5,20")
        val dialog = StartTeamPkDialog().apply { arguments = bundleOf(StartTeamPkDialog.KEY_PRID to "9001") }
        dialog.show(controller.get().supportFragmentManager, "team_pk")
        // The third label reading 20分钟 shows the config has arrived and each value has been
        // formatted as minutes.
        await { dialog.view?.findViewById<TextView>(R.id.team_pk_third_text)?.text?.toString() == "20分钟" }
        val view = dialog.requireView()
        assertEquals("5分钟", view.findViewById<TextView>(R.id.team_pk_second_text)!!.text.toString())

        // Picking a length is local: the label only turns selected, and the null check below
        // confirms nothing reaches the backend yet.
        view.findViewById<TextView>(R.id.team_pk_third_text)!!.performClick()
        await { view.findViewById<TextView>(R.id.team_pk_third_text)!!.isSelected }
        assertNull(backend.pkSyncs.teamPkOf("9001"))
        // The first label is the start control; tapping it makes the backend record the PK for
        // room 9001.
        view.findViewById<TextView>(R.id.team_pk_first_text)!!.performClick()
        // Starting ends with the dialog removing itself, so the wait needs both the backend record
        // and the dismissal.
        await { backend.pkSyncs.teamPkOf("9001") != null && !dialog.isAdded }
        // The picked 20 minutes times 60 gives the 1200 seconds stored.
        assertEquals(1200, backend.pkSyncs.teamPkOf("9001")!!.duration)
    }

    @Test
    fun aTapOnALengthTheControlDoesNotOfferKeepsTheFirstOne() {
        backend.setConfig("tuanzhan_time", "5,20")
        val dialog = StartTeamPkDialog().apply { arguments = bundleOf(StartTeamPkDialog.KEY_PRID to "9001") }
        dialog.show(controller.get().supportFragmentManager, "team_pk")
        await { dialog.view?.findViewById<TextView>(R.id.team_pk_third_text)?.text?.toString() == "20分钟" }
        val view = dialog.requireView()

        // With two configured lengths the fourth label has no value, so this tap must leave the
        // first length selected.
        view.findViewById<TextView>(R.id.team_pk_fourth_text)!!.performClick()
        view.findViewById<TextView>(R.id.team_pk_first_text)!!.performClick()
        await { backend.pkSyncs.teamPkOf("9001") != null && !dialog.isAdded }
        // The kept first length is 5 minutes, stored as 5 × 60 = 300 seconds.
        assertEquals(300, backend.pkSyncs.teamPkOf("9001")!!.duration)
    }
}
