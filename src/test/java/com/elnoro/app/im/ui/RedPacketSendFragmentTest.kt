package com.elnoro.app.im.ui

import android.os.Bundle
import android.widget.TextView
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.signInAs

/**
 * The red packet page of a chat: the amount typed, once confirmed, goes into a red packet for the
 * other side of the conversation, paid from the balance, and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class RedPacketSendFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var sender: String
    private lateinit var receiver: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000093")
        receiver = backend.signUp("13800000094")
        backend.signInAs(sender)
        backend.gifts.setBalance(sender, 100)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun aConfirmedRedPacketIsSentToTheChatPartner() {
        val args = Bundle()
        args.putString("accountId", receiver)
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), RedPacketSendFragment::class.java, args)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RedPacketSendFragment>().single()
        val binding = page.binding!!

        binding.etRedMoney.setText("30")
        assertEquals("30", binding.tvRedMoney.text.toString())
        assertTrue(binding.tvSend.isEnabled)
        binding.tvSend.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.window!!.decorView.requireViewById<TextView>(com.bralefen.R.id.joinNewRoom).performClick()

        await { backend.gifts.redPacketIds().size == 1 && activity.isFinishing }
        assertEquals(70, backend.gifts.balance(sender))
    }
}
