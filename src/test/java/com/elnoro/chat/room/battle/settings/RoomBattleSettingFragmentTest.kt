/*
 * Hosts RoomBattleSettingFragment in a bare FragmentActivity and checks that its controls reach
 * the voice room kept by the local backend. The fragment finds its room through the "key_prid"
 * argument, which must match the id the room was opened with. The test waits for the loaded
 * length, picks another from the picker dialog and flips the switch, each time polling the backend
 * room until it changes.
 */
package com.elnoro.chat.room.battle.settings

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * A voice room's voice PK settings: the owner sees the room's length and switch, picks another
 * length and turns invitations off.
 */
@RunWith(RobolectricTestRunner::class)
class RoomBattleSettingFragmentTest {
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
    fun theOwnerPicksALengthAndTurnsInvitationsOff() {
        val owner = backend.signUp("13800000171")
        backend.signInAs(owner)
        // The length is set to 30 before the fragment starts, so its first load must show "30分钟".
        val room = backend.lives.openVoiceRoom(owner, "prS", "设置房").apply { battleMinutes = 30 }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val panel = RoomBattleSettingFragment().apply { arguments = Bundle().apply { putString("key_prid", "prS") } }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        await(tickMs = 100) { panel.binding.rbaSettingsDurationText.text.toString() == "30分钟" }

        panel.binding.rbaSettingsDuration.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Picker item index 2 must give 45 minutes, as the next wait checks on both the room and
        // the label.
        shadowOf(picker).clickOnItem(2)
        await(tickMs = 100) { room.battleMinutes == 45 && panel.binding.rbaSettingsDurationText.text.toString() == "45分钟" }
        assertTrue(!room.battleClosed)

        // Open (the server's start) is switched off.
        panel.binding.rbaSettingsSwitch.performClick()
        // Turning the switch off must close the battle without touching the length picked before.
        await(tickMs = 100) { room.battleClosed }
        assertEquals(45, room.battleMinutes)
        controller.destroy()
    }
}
