package com.elnoro.fansgroup

import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.chat.entity.entity.Response
import com.elnoro.uichat.ChatChargeUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await

/**
 * The app installs its FansInterface at start: a paid message the sender can't afford (errno 2202)
 * opens the recharge screen through it.
 */
@RunWith(RobolectricTestRunner::class)
class FansRechargeTest {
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

    @Test
    fun shortBalanceOnAPaidMessageOpensRecharge() {
        val sender = backend.signUp("13800001301")
        val receiver = backend.signUp("13800001302")
        backend.chat.setMessagePrice(receiver, 10)
        backend.gifts.setBalance(sender, 5)
        NIMClient.getService(AuthService::class.java).login(LoginInfo("$sender", "token"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val message: IMMessage = MessageBuilder.createTextMessage("$receiver", SessionTypeEnum.P2P, "在吗")
        val result = MutableStateFlow(Response<IMMessage>())
        ChatChargeUtils.sendMessage(CoroutineScope(Dispatchers.Unconfined), message, result)
        // The send first asks for the device token and the anti-spam ids: it completes later.
        await { result.value.errno == 0 }

        ChatChargeUtils.setCallbackExtension(activity, message)

        assertEquals(ChargeFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra("className"))
        activity.finish()
    }
}
