/*
 * Sends a red packet of 30 as the sender through RedPacketViewModel, builds its RedPackets by hand
 * from the backend's only packet id, and opens it twice as the receiver. Each open hosts
 * OpenRedPacketFragment in a fresh CoreActivity. The first open must start RedPacketInfoFragment
 * and pay out; the second must show the overdue view and leave the receiver's income at 30.
 */
package com.elnoro.app.im.ui

import android.os.Bundle
import android.view.View
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.view.RedPackets
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.idle

/**
 * A red packet received in chat is opened on its page: its amount goes to the receiver and the
 * details page follows; opened a second time, the page shows it gone.
 */
@RunWith(RobolectricTestRunner::class)
class OpenRedPacketFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var sender: String
    private lateinit var receiver: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000095")
        receiver = backend.signUp("13800000096")
        // 100 is enough for the packet of 30.
        backend.gifts.setBalance(sender, 100)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun theReceiverOpensItOnce() {
        backend.signInAs(sender)
        RedPacketViewModel().sendRedpacket(RuntimeEnvironment.getApplication(), null, receiver, "30", "新年快乐")
        await { backend.gifts.redPacketIds().size == 1 }
        // Amount, title and sender uid repeat the send; the id comes from the backend, which holds
        // exactly one packet at this point.
        val red = RedPackets(amount = 30, title = "新年快乐", red_packet_id = backend.gifts.redPacketIds().first(), uid = sender.toInt())

        backend.signInAs(receiver)
        val first = open(red)
        first.binding!!.viewRedopen.ivOpen.performClick()
        // Each poll runs pending main-thread work, then pops one started activity; intents for
        // other classes are consumed and the wait goes on.
        await {
            idle(1000)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null && next.getStringExtra("className") == RedPacketInfoFragment::class.java.name
        }
        // The receiver is credited exactly the packet's amount of 30.
        assertEquals(30, backend.gifts.income(receiver))

        val second = open(red)
        second.binding!!.viewRedopen.ivOpen.performClick()
        await {
            idle(1000)
            // The second open raises the overdue layout instead of starting the details page.
            second.binding!!.viewRedoverdue.layoutRedOverdue.visibility == View.VISIBLE
        }
        // Still 30: the second open paid nothing.
        assertEquals(30, backend.gifts.income(receiver))
    }

    private fun open(red: RedPackets): OpenRedPacketFragment {
        val args = Bundle()
        args.putSerializable("red", red)
        // createIntent names the fragment class, and the Bundle carrying the serialized packet
        // goes along as its arguments.
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), OpenRedPacketFragment::class.java, args)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<OpenRedPacketFragment>().single()
    }
}
