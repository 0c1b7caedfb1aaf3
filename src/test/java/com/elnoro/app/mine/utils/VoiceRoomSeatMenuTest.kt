/*
 * Each test signs up an owner who opens voice room pr7, seats a fresh viewer through seat, opens
 * the owner's menu on that viewer through pick, and checks the backend's room state. seat switches
 * the signed-in user twice: as the viewer it applies for a seat through PRoomViewModel, then as
 * the owner it accepts, returning the link id that pick passes to showMenu. pick finds the item by
 * its label rather than its position, so the tests do not depend on the menu's order. Sign-in
 * state goes into preferences and UserUtils, and tearDown clears the saved user.
 */
package com.elnoro.app.mine.utils

import android.app.Activity
import android.app.AlertDialog
import backend.LiveEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.kotlin.Either
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.elnoro.app.room.live.proom.AcceptSeatResult
import com.elnoro.app.room.live.proom.ApplySeatResult
import com.elnoro.app.room.live.proom.PRoomViewModel
import com.elnoro.chat.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.await
import testsupport.postAs
import testsupport.stopWhenAnswered

/**
 * The voice room owner's card menu on a seated user: close their microphone, take them off the
 * seats, clear their heart value, or put them out of the room.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceRoomSeatMenuTest {
    private lateinit var backend: LocalBackend
    private lateinit var owner: String
    /**
     * The backend's live object for pr7, read directly for its seats and kicked users.
     */
    private lateinit var room: LiveEndpoints.VoiceRoom

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        owner = backend.signUp("13800000161")
        room = backend.lives.openVoiceRoom(owner, "pr7", "派对")
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    private fun signIn(uid: String) {
        PreferenceManagerLite.setString("uid", uid)
        // Reuses the user's token when there is one, otherwise issues a new one.
        PreferenceManagerLite.setString("token", backend.userOf(uid).token ?: backend.issueToken(uid))
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })
    }

    /** [viewer] asks for a seat and the owner takes them on; the link id. */
    private fun seat(viewer: String): String {
        signIn(viewer)
        var applied: Either<*, ApplySeatResult>? = null
        // prid must be set before applying; the callback stores whichever Either comes back.
        PRoomViewModel().apply { prid = "pr7" }.applySeat { applied = it }
        await { applied != null }
        // Accepting is the owner's act, so the owner signs in before it.
        signIn(owner)
        var accepted: Either<*, AcceptSeatResult>? = null
        PRoomViewModel().apply { prid = "pr7" }.acceptApply(viewer) { accepted = it }
        await { accepted != null }
        // A Left result fails the cast here with a ClassCastException, so a refused accept stops
        // the test at this point.
        return (accepted as Either.Right).b.linkId
    }

    private fun pick(activity: Activity, viewer: String, linkId: String, item: Int) {
        // Every test opens the menu with the same fixed flags; only the picked item differs.
        MiniUserInfoUtils.showMenu(activity, "pr7", viewer, linkId, "", false, true, true, null, true, false, false)
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val items = menu.listView
        // first throws if no item carries the label, so a missing menu entry fails the test.
        val position = (0 until items.adapter.count).first { items.adapter.getItem(it) == activity.getString(item) }
        shadowOf(items).performItemClick(position)
    }

    @Test
    fun theOwnerClosesASeatedUsersMicrophone() {
        val viewer = backend.signUp("13800000166")
        val linkId = seat(viewer)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A newly seated user starts with the microphone on.
        assertTrue(room.seats[viewer]!!.mic)

        pick(activity, viewer, linkId, R.string.mini_card_mic_off)
        await { !room.seats[viewer]!!.mic }

        activity.finish()
    }

    @Test
    fun theOwnerTakesASeatedUserOffTheSeats() {
        val viewer = backend.signUp("13800000162")
        val linkId = seat(viewer)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        pick(activity, viewer, linkId, R.string.mini_card_xia_mai)
        await { room.seats[viewer] == null }

        // Taking a user off the seats does not put them out of the room.
        assertFalse(viewer in room.kicked)
        activity.finish()
    }

    @Test
    fun theOwnerPutsASeatedUserOutOfTheRoom() {
        val viewer = backend.signUp("13800000163")
        val linkId = seat(viewer)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        pick(activity, viewer, linkId, R.string.mini_card_kick_out)
        await { viewer in room.kicked }

        // Putting a user out of the room also frees their seat.
        assertTrue(room.seats[viewer] == null)
        activity.finish()
    }
    @Test
    fun theOwnerClearsTheHeartValueASeatedUserGotFromGifts() {
        val viewer = backend.signUp("13800000164")
        val linkId = seat(viewer)
        val fan = backend.signUp("13800000165")
        // Gift 101 costs 10, and the fan has 100 to pay for it.
        backend.gifts.addGift(1, "101", "rose", 10)
        backend.gifts.setBalance(fan, 100)
        assertEquals(0, backend.postAs(fan, "/proom/sendGift", "platform" to "1", "receiver" to viewer, "feedid" to "pr7", "giftid" to "101").getInt("errno"))
        // One gift of price 10 raises the receiver's heart value from 0 to 10.
        assertEquals(10L, room.seats[viewer]!!.heart)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        pick(activity, viewer, linkId, R.string.mini_card_clear_love)
        await { room.seats[viewer]!!.heart == 0L }

        // Clearing the heart value keeps the user seated.
        assertTrue(room.seats[viewer] != null)
        activity.finish()
    }
}
