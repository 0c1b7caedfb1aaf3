package com.elnoro.blindmatchnew.open.list

import backend.LocalBackend
import com.elnoro.blindmatchnew.delivery.DeliveryViewModel
import com.elnoro.chat.blindmatchnew.StoreImpl
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs

/**
 * One user delivers a text box; another opens it, sees the sender and says hi, and the sender
 * finds the hello in the chat with the opener. Opening stops at the day's
 * limit.
 */
@RunWith(RobolectricTestRunner::class)
class BlindBoxDeliverOpenSayHiTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        backend.stop()
    }

    private fun signIn(mobile: String): String {
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        // a fresh backend hands out the same uids again: the day's seen senders start empty
        StoreImpl.remove(SayHiHistory.refreshStoredDate())
        SayHiHistory.sayHiList.clear()
        return uid
    }

    @Test
    fun aDeliveredTextBoxIsOpenedByAnotherUserWhoseHelloReachesTheSender() {
        val sender = signIn("13800000133")
        val packed = runBlocking { DeliveryViewModel().deliver("text", null, null, "周末有人一起去爬山吗，想认识新朋友", "md5") }
        assertEquals("", packed.result)
        assertEquals(3, packed.expire_day)

        val opener = signIn("13800000134")
        val openList = OpenBlindListViewModel()
        openList.openNext()
        await(tickMs = 200) { openList.getItems().firstOrNull() is BlindListItem.TextBlind }
        val box = openList.getItems()[0] as BlindListItem.TextBlind
        assertEquals("周末有人一起去爬山吗，想认识新朋友", box.text)
        assertEquals(sender, box.deliveryUser.uid)
        assertEquals(listOf(sender), SayHiHistory.sayHiList)

        // The IM stand-in keeps other tests' messages between the same uids: only a newer one counts.
        val sent = System.currentTimeMillis()
        openList.doSayHi(box.deliveryUser.uid, box.id)
        NIMClient.getService(AuthService::class.java).login(LoginInfo(sender, "token"))
        await(tickMs = 200) {
            (NIMClient.getService(MsgService::class.java).queryLastMessage(opener, SessionTypeEnum.P2P)?.time ?: 0L) >= sent
        }
        val hello = NIMClient.getService(MsgService::class.java).queryLastMessage(opener, SessionTypeEnum.P2P)
        assertEquals(opener, hello.fromAccount)
    }

    @Test
    fun openingStopsAtTheDailyLimit() {
        // six senders, since a sender seen today is not dealt again
        for (i in 1..6) {
            signIn("1380000014$i")
            runBlocking { DeliveryViewModel().deliver("text", null, null, "第${i}张纸条，写给陌生的你", "md5") }
        }
        signIn("13800000136")
        val openList = OpenBlindListViewModel()
        val events = mutableListOf<OpenBlindEvent>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { openList.events.collect { events += it } }
        for (opened in 1..5) {
            openList.openNext()
            await(tickMs = 200) { openList.getItems().size == opened && openList.getItems().last() is BlindListItem.TextBlind }
        }
        openList.openNext()
        await(tickMs = 200) { events.isNotEmpty() }
        collecting.cancel()

        assertEquals(listOf(OpenBlindEvent.OpenFailed("今天的盲盒已经开完了")), events)
        assertEquals(5, openList.getItems().filterIsInstance<BlindListItem.TextBlind>().map { it.deliveryUser.uid }.distinct().size)
    }
}
