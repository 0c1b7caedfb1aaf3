package com.elnoro.app.im

import backend.LocalBackend
import com.elnoro.app.App
import com.elnoro.app.ElnoroPushActivity
import com.elnoro.app.MainActivity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.uichat.ChatChargeUtils
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs

/**
 * Push notifications of chat messages: a message sent from the chat carries the payload naming its
 * sender's chat, and tapping its notification on the receiver's phone opens that chat.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private lateinit var backend: LocalBackend
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val auth get() = NIMClient.getService(AuthService::class.java)

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        app.initSDK()
    }

    @After
    fun tearDown() {
        auth.logout()
        backend.stop()
    }

    @Test
    fun tappingTheNotificationOfAMessageOpensItsSendersChat() {
        val sender = backend.signUp("13800000901")
        val receiver = backend.signUp("13800000902")
        auth.login(LoginInfo("$sender", "token"))
        val message = MessageBuilder.createTextMessage("$receiver", SessionTypeEnum.P2P, "晚上好")
        val result = MutableStateFlow(Response<IMMessage>())
        ChatChargeUtils.sendMessage(CoroutineScope(Dispatchers.Unconfined), message, result)
        // The send first asks for the device token and the anti-spam ids: it completes later.
        await { result.value.errno == 0 }

        auth.login(LoginInfo("$receiver", "token"))
        backend.signInAs(receiver)
        val received = NIMClient.getService(MsgService::class.java).queryLastMessage("$sender", SessionTypeEnum.P2P)
        assertEquals("晚上好", received.content)
        assertTrue(NIMPushClient.clickNotification(app, received))

        val push = shadowOf(app).nextStartedActivity
        assertEquals(ElnoroPushActivity::class.java.name, push.component!!.className)
        assertEquals("$sender", push.getStringExtra(ElnoroMixPushMessageHandler.PAYLOAD_SESSION_ID))
        val pushActivity = Robolectric.buildActivity(ElnoroPushActivity::class.java, push).setup().get()
        // Started last, shown on top: the sender's chat over the main screen.
        val chat = shadowOf(pushActivity).nextStartedActivity
        assertEquals(ElnoroMessageActivity::class.java.name, chat.component!!.className)
        assertEquals("$sender", chat.getStringExtra("account"))
        assertEquals(MainActivity::class.java.name, shadowOf(pushActivity).nextStartedActivity.component!!.className)
        assertTrue(pushActivity.isFinishing)
    }
}
