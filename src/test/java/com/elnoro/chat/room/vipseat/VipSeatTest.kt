/*
 * Runs the VIP seat panels in a bare FragmentActivity against voice room "prV" on a local backend.
 * Each panel is added into RoomPage, a host fragment that implements both panels' Listener
 * interfaces and counts the callbacks the tests assert. The seat's state is read back from
 * backend.proomExtra.vipSeat, so each step clicks a panel's button and then polls until the
 * backend or the panel shows the change. Which user a panel acts for is chosen by signing in on
 * the backend before the panel opens.
 */
package com.elnoro.chat.room.vipseat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import com.elnoro.chat.room.vipseat.battle.VipSeatBattleFragment
import com.elnoro.chat.room.vipseat.leave.LeaveVipFragment
import com.elnoro.chat.room.vipseat.switch_.VipSeatSwitchFragment
import com.elnoro.chat.room.vipseat.switch_.price.VipSeatPriceFragment
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The VIP seat of a voice room: its owner opens it from the seat settings; a viewer takes it once
 * their gifts in the room reach its price, another takes it from them by giving more, and leaves it.
 * The owner changes its price and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class VipSeatTest {
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var page: RoomPage

    /** The voice room's page: it hosts the seat's panels and hears what they tell it. */
    class RoomPage : Fragment(), VipSeatBattleFragment.Listener, VipSeatFragment.Listener {
        var notEnough = 0
        var seatInfoShown = 0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
            FrameLayout(inflater.context).apply { id = PANEL }

        override fun onNotEnoughSit() {
            notEnough++
        }

        override fun onShowBattleDialog() {}
        override fun onShowLeaveVipDialog() {}
        override fun onShowSeatInfo() {
            seatInfoShown++
        }
    }

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        page = RoomPage()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    }

    @After
    fun tearDown() {
        controller.destroy()
        idle()
        backend.stopWhenAnswered()
    }

    /**
     * Puts each pair into the arguments as strings, commits the panel synchronously into PANEL and
     * idles the looper before returning it.
     */
    private fun <T : Fragment> open(fragment: T, vararg args: Pair<String, String>): T {
        fragment.arguments = Bundle().apply { args.forEach { putString(it.first, it.second) } }
        page.childFragmentManager.beginTransaction().add(PANEL, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Records one gift of the given beans from uid to the owner in the room; the seat compares a
     * viewer's running total with its price, for example 6000 then 4000 reaching 10000.
     */
    private fun give(prid: String, uid: String, owner: String, beans: Long) =
        backend.audience.giftSent(prid, uid, arrayOf(owner), "1", "玫瑰", beans, 1)

    /** The viewer's take-the-seat panel: what it shows once loaded, then the result of its button. */
    private fun seize(uid: String, gameId: String, tip: String) {
        // Signing in first makes the panel act for this uid.
        backend.signInAs(uid)
        val panel = open(VipSeatBattleFragment(), "prid" to "prV", "gameId" to gameId)
        await(tickMs = 100) { panel.binding.rvipBattleTip.text.isNotEmpty() }
        assertEquals(tip, panel.binding.rvipBattleTip.text.toString())
        panel.binding.rvipBattleSeize.performClick()
        // The panel removes itself after its button, whether the viewer was short or took the
        // seat.
        await(tickMs = 100) { !panel.isAdded }
    }

    @Test
    fun viewersTakeTheVipSeatByWhatTheyGaveInTheRoom() {
        val owner = backend.signUp("13800000171")
        val a = backend.signUp("13800000172")
        val b = backend.signUp("13800000173")
        backend.lives.openVoiceRoom(owner, "prV", "贵宾房")

        backend.signInAs(owner)
        val settings = open(VipSeatSwitchFragment(), "prid" to "prV")
        val switch = settings.requireView().findViewById<View>(R.id.rvip_switch)!!
        switch.performClick()
        // Once the switch is selected the backend holds a seat at its starting price of 10000, and
        // its gameId is what the battle and leave panels are given.
        await(tickMs = 100) { switch.isSelected }
        val gameId = backend.proomExtra.vipSeat("prV").gameId
        assertEquals(10000L, backend.proomExtra.vipSeat("prV").price)

        val seat = open(VipSeatFragment())
        // A click on the empty seat calls onShowSeatInfo on the host.
        seat.binding.root.performClick()
        await(tickMs = 100) { page.seatInfoShown == 1 }

        give("prV", a, owner, 6000)
        // 6000 given against a price of 10000 leaves 4000 short, so the button reaches
        // onNotEnoughSit once and no holder is set.
        seize(a, gameId, "还差4000豆即可抢占贵宾位")
        assertEquals(1, page.notEnough)
        assertNull(backend.proomExtra.vipSeat("prV").holder)

        give("prV", a, owner, 4000)
        // 4000 more makes exactly 10000, equal to the price, which is enough to take the seat.
        seize(a, gameId, "点击下方按钮，立即坐上贵宾位")
        assertEquals(a, backend.proomExtra.vipSeat("prV").holder)

        give("prV", b, owner, 12000)
        backend.signInAs(b)
        val battle = open(VipSeatBattleFragment(), "prid" to "prV", "gameId" to gameId)
        await(tickMs = 100) { battle.binding.rvipBattleVipName.text.isNotEmpty() }
        // b sees the current holder's name, the seat's price and b's own 12000, which is more than
        // the price.
        assertEquals("user$a", battle.binding.rvipBattleVipName.text.toString())
        assertEquals("10000豆", battle.binding.rvipBattleVipPrice.text.toString())
        assertEquals("12000豆", battle.binding.rvipBattleMyContribute.text.toString())
        battle.binding.rvipBattleSeize.performClick()
        await(tickMs = 100) { !battle.isAdded }
        assertEquals(b, backend.proomExtra.vipSeat("prV").holder)
        // Taking the seat from a does not count as short, so the counter stays at 1.
        assertEquals(1, page.notEnough)

        // b is still signed in, so it is b who leaves the seat.
        val leave = open(LeaveVipFragment(), "prid" to "prV", "gameId" to gameId)
        leave.requireView().findViewById<View>(R.id.rvip_leave_button)!!.performClick()
        await(tickMs = 100) { !leave.isAdded }
        assertNull(backend.proomExtra.vipSeat("prV").holder)
        // Leaving closes only its own panel; the settings panel stays added.
        assertTrue(settings.isAdded)
    }

    @Test
    fun theOwnerChangesTheVipSeatsPriceAndClosesIt() {
        val owner = backend.signUp("13800000174")
        backend.lives.openVoiceRoom(owner, "prV", "贵宾房")
        backend.signInAs(owner)
        val settings = open(VipSeatSwitchFragment(), "prid" to "prV")
        val switch = settings.requireView().findViewById<View>(R.id.rvip_switch)!!
        switch.performClick()
        await(tickMs = 100) { switch.isSelected }

        settings.requireView().findViewById<View>(R.id.rvip_switch_price)!!.performClick()
        // The price panel is added by a pending transaction, so it is run before the lookup by
        // tag.
        settings.childFragmentManager.executePendingTransactions()
        val price = settings.childFragmentManager.findFragmentByTag("vip_seat_price") as VipSeatPriceFragment
        // The field starts with the current price.
        assertEquals("10000", price.binding.etPrice.text.toString())
        price.binding.etPrice.setText("20000")
        price.binding.btnConfirm.performClick()
        await(tickMs = 100) { !price.isAdded }
        assertEquals(20000L, backend.proomExtra.vipSeat("prV").price)

        // Closing asks first.
        switch.performClick()
        // Closing shows a confirmation dialog first; awaitValue returns its positive button once
        // it is showing.
        val confirm = awaitValue(tickMs = 100) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.netease.biz_live.R.id.tv_dialog_positive)
        }
        confirm.performClick()
        await(tickMs = 100) { !switch.isSelected }
        // A closed seat leaves no entry on the backend.
        assertNull(backend.proomExtra.vipSeat("prV"))
    }

    @Test
    fun confirmingAnEmptyPriceKeepsThePriceDialogOpen() {
        val owner = backend.signUp("13800000175")
        backend.lives.openVoiceRoom(owner, "prV", "贵宾房")
        backend.signInAs(owner)
        val settings = open(VipSeatSwitchFragment(), "prid" to "prV")
        val switch = settings.requireView().findViewById<View>(R.id.rvip_switch)!!
        switch.performClick()
        await(tickMs = 100) { switch.isSelected }

        settings.requireView().findViewById<View>(R.id.rvip_switch_price)!!.performClick()
        settings.childFragmentManager.executePendingTransactions()
        val price = settings.childFragmentManager.findFragmentByTag("vip_seat_price") as VipSeatPriceFragment
        price.binding.etPrice.setText("")
        price.binding.btnConfirm.performClick()
        idle()
        // With an empty price the panel stays open and the backend keeps the starting price of
        // 10000.
        assertTrue(price.isAdded)
        assertEquals(10000L, backend.proomExtra.vipSeat("prV").price)
    }

    companion object {
        /**
         * Id of RoomPage's container, into which open() adds every panel.
         */
        const val PANEL = 0x0f0000b1
    }
}
