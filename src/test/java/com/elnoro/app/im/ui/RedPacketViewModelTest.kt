package com.elnoro.app.im.ui

import backend.LocalBackend
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.view.RedPacketsList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import testsupport.await
import testsupport.signInAs

/**
 * A red packet in chat: sending it takes the amount from the sender's balance, its receiver
 * opens it once and gets the amount, a second open fails with 4502, and its details then show it
 * taken; a sender who is short is
 * sent to the recharge screen.
 */
@RunWith(RobolectricTestRunner::class)
class RedPacketViewModelTest {
    private lateinit var backend: LocalBackend
    private lateinit var sender: String
    private lateinit var receiver: String
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000021")
        receiver = backend.signUp("13800000022")
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.stop()
    }

    @Test
    fun theReceiverOpensTheRedPacketOnce() {
        backend.gifts.setBalance(sender, 100)
        backend.signInAs(sender)
        val viewModel = RedPacketViewModel()
        viewModel.sendRedpacket(RuntimeEnvironment.getApplication(), null, receiver, "30", "")
        await { backend.gifts.redPacketIds().size == 1 }
        assertEquals(70, backend.gifts.balance(sender))

        val opened = mutableListOf<Int>()
        scope.launch { viewModel.openRedpacketFlow.collect { opened.add(it) } }
        backend.signInAs(receiver)
        val id = backend.gifts.redPacketIds().first()
        viewModel.openRedpacket(null, id)
        await { opened.size == 1 }
        viewModel.openRedpacket(null, id)
        await { opened.size == 2 }

        assertEquals(listOf(0, 4502), opened)
        assertEquals(30, backend.gifts.income(receiver))

        val info = mutableListOf<RedPacketsList>()
        scope.launch { viewModel.infoRedpacketFlow.collect { info.add(it) } }
        viewModel.infoRedpacket(id)
        await { info.size == 1 }
        assertEquals(0, info[0].red_packet_info?.rest_num)
        assertEquals(30L, info[0].red_packet_info?.amount)
    }

    @Test
    fun aShortBalanceOpensTheRechargeScreen() {
        backend.gifts.setBalance(sender, 10)
        backend.signInAs(sender)
        val app = RuntimeEnvironment.getApplication()
        RedPacketViewModel().sendRedpacket(app, null, receiver, "30", "")
        var started: android.content.Intent? = null
        await {
            started = Shadows.shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(CoreActivity::class.java.name, started!!.component!!.className)
        assertEquals(ChargeFragment::class.java.name, started!!.getStringExtra("className"))
        assertEquals(10, backend.gifts.balance(sender))
        assertTrue(backend.gifts.redPacketIds().isEmpty())
    }
}
