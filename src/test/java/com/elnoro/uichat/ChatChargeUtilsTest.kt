/*
 * Covers how ChatChargeUtils turns the answer attached to each sent paid message into what the
 * sender sees. Each test starts a LocalBackend, signs up a sender and a receiver, prices the
 * receiver's messages at 10 and signs the IM client in as the sender. A message is sent through
 * ChatChargeUtils and awaited; setCallbackExtension then applies the answer to the message status
 * and writes a local tip into the conversation. Balances and the receiver's income are read back
 * from the backend to check what was charged. The last test checks that two sends in flight
 * together each get back their own outcome.
 */
package com.elnoro.uichat

import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.elnoro.chat.entity.entity.Response
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Paid messages: the server's answer on each sent message (its callbackExtension) decides what the
 * sender sees: charged and sent, failed for a short balance, or failed with a dialog when blocked.
 */
@RunWith(RobolectricTestRunner::class)
class ChatChargeUtilsTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private lateinit var backend: LocalBackend
    /**
     * Account ids returned by signUp, used as IM accounts and as backend keys.
     */
    private lateinit var sender: String
    private lateinit var receiver: String
    /**
     * A getter, so the service is looked up again on each access rather than held from before
     * login.
     */
    private val msgService get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000701")
        receiver = backend.signUp("13800000702")
        backend.chat.setMessagePrice(receiver, 10)
        // Signing in as the sender makes every message sent below come from that account.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("$sender", "token"))
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        // Logout runs before the backend stops so the client is not left signed in against a
        // stopped backend.
        backend.stopWhenAnswered()
    }

    private fun send(text: String): IMMessage {
        val message = MessageBuilder.createTextMessage("$receiver", SessionTypeEnum.P2P, text)
        val result = MutableStateFlow(Response<IMMessage>())
        // Dispatchers.Unconfined starts the coroutine on this thread, but it suspends on its token
        // and id lookups, which is why the await follows.
        ChatChargeUtils.sendMessage(CoroutineScope(Dispatchers.Unconfined), message, result)
        // The send first asks for the device token and the anti-spam ids: it completes later.
        await { result.value.errno == 0 }
        assertEquals(0, result.value.errno)
        return message
    }

    /**
     * Reads the newest message in the chat with the receiver, which is where the charge handling
     * leaves its tip.
     */
    private fun lastLocalTip(): IMMessage = msgService.queryLastMessage("$receiver", SessionTypeEnum.P2P)

    @Test
    fun shortBalanceFailsTheMessageAndEnoughBalancePaysTheReceiver() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A balance of 5 is below the receiver's price of 10.
        backend.gifts.setBalance(sender, 5)
        val unpaid = send("在吗")
        ChatChargeUtils.setCallbackExtension(activity, unpaid)
        assertEquals(MsgStatusEnum.fail, unpaid.status)
        assertEquals(MsgTypeEnum.tip, lastLocalTip().msgType)
        assertEquals("余额不足", lastLocalTip().content)
        // A refused message takes nothing from the sender.
        assertEquals(5, backend.gifts.balance(sender))

        backend.gifts.setBalance(sender, 25)
        val paid = send("在吗")
        ChatChargeUtils.setCallbackExtension(activity, paid)
        assertEquals(MsgStatusEnum.success, paid.status)
        // 25 minus the price of 10 leaves 15, and the receiver's income rises by the same 10.
        assertEquals(15, backend.gifts.balance(sender))
        assertEquals(10, backend.chat.income(receiver))
        activity.finish()
    }

    @Test
    fun blockedSenderSeesTheServersDialogAndAFailedMessage() {
        // Putting the sender on the receiver's block list is what makes the backend refuse the
        // message.
        backend.mine.blocked(receiver).add(sender)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val message = send("你好")
        ChatChargeUtils.setCallbackExtension(activity, message)
        // The dialog is shown through the main looper, so it needs a pass before it is checked.
        idle()
        assertEquals(MsgStatusEnum.fail, message.status)
        assertEquals("对方已将你拉黑，暂时无法发送消息", lastLocalTip().content)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.finish()
    }

    @Test
    fun twoMessagesSentTogetherBothGetTheirOutcome() {
        // 25 covers both messages at 10 each.
        backend.gifts.setBalance(sender, 25)
        val first = MessageBuilder.createTextMessage("$receiver", SessionTypeEnum.P2P, "在吗")
        val second = MessageBuilder.createTextMessage("$receiver", SessionTypeEnum.P2P, "你好")
        // This overload takes a label instead of a result flow, so the outcomes are read later
        // through observeSendResult.
        ChatChargeUtils.sendMessage(CoroutineScope(Dispatchers.Unconfined), first, "消息板块")
        ChatChargeUtils.sendMessage(CoroutineScope(Dispatchers.Unconfined), second, "消息板块")
        await { first.status == MsgStatusEnum.success && second.status == MsgStatusEnum.success }
        Thread.sleep(200)
        // The sleep and idle let any late outcome post before either one is observed.
        idle()
        // Both outcomes have come back before either is read.
        val firstResult = MutableStateFlow<Response<IMMessage>?>(null)
        val secondResult = MutableStateFlow<Response<IMMessage>?>(null)
        ChatChargeUtils.observeSendResult(CoroutineScope(Dispatchers.Unconfined), first, firstResult)
        ChatChargeUtils.observeSendResult(CoroutineScope(Dispatchers.Unconfined), second, secondResult)
        idle()
        // Matching on uuid shows each observer got the outcome of its own message and not the
        // other one.
        assertEquals(first.uuid, firstResult.value?.data?.uuid)
        assertEquals(second.uuid, secondResult.value?.data?.uuid)
    }
}
