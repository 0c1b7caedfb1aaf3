/*
 * Checks the expression path end to end against a local backend whose catalogue holds two
 * expressions. A keyword search goes through the expression service, and its results fill an
 * ExpressionAdapter on a horizontal RecyclerView, where a click reports the picked entry. The
 * picked expression is then sent as a custom IM message by one account and read back by the other.
 * setUp starts the backend and fills its catalogue before the SDK is initialised; tearDown logs
 * out and stops the backend.
 */
package com.elnoro.uichat

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.elnoro.app.App
import com.elnoro.expression.adapter.ExpressionAdapter
import com.elnoro.expression.entity.ExpressionListEntity
import com.elnoro.expression.service.ExpressionServiceCreator
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Expressions: the GIF search finds the catalogue's expressions by keyword, the strip shows them and
 * hands the tapped one on, and sent as attachment 13109 it reaches the other user as that expression.
 */
@RunWith(RobolectricTestRunner::class)
class ExpressionSearchTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The GIF urls are built on the backend's own url, so the received gif can be compared
        // against the same string later.
        backend.chat.addExpression("你好呀", "e1", "${backend.url()}/gif/e1.gif")
        backend.chat.addExpression("晚安", "e2", "${backend.url()}/gif/e2.gif")
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun searchedExpressionIsShownPickedAndReceivedAsExpressionMessage() {
        // runBlocking waits for the suspending search; only "你好呀" contains "你好", so the result is
        // expected to be e1 alone.
        val response = runBlocking { ExpressionServiceCreator.service.search("你好") }
        assertTrue(response.isSuccess())
        val found = response.data!!
        assertEquals(listOf("e1"), found.map { it.id })

        var picked: ExpressionListEntity? = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The strip sits in a real activity at 600x200, so it lays out a first child that can take
        // the click.
        val strip = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        activity.setContentView(FrameLayout(activity).apply { addView(strip, 600, 200) })
        val adapter = ExpressionAdapter { picked = it }
        adapter.items.addAll(found)
        strip.adapter = adapter
        // Pending work runs here, so child 0 exists before it is clicked.
        idle()
        // The adapter's click callback stores the tapped entry in picked.
        strip.getChildAt(0).performClick()
        assertEquals("e1", picked!!.id)

        // Sent as the chat sends it: the origin with the result's id, in a 13109 attachment.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("yx51001", "token"))
        // copy keeps the origin's other fields, such as the gif url checked at the end.
        val attachment = ChatExpressionAttachment().apply { expression = picked!!.origin!!.copy(id = picked!!.id) }
        NIMClient.getService(MsgService::class.java)
            .sendMessage(MessageBuilder.createCustomMessage("yx51002", SessionTypeEnum.P2P, attachment), false)
        // Logging in as the receiver switches the account in the same process; the last message
        // from yx51001 is then read from that P2P session.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("yx51002", "token"))
        val received = NIMClient.getService(MsgService::class.java).queryLastMessage("yx51001", SessionTypeEnum.P2P)
        // The cast only succeeds if the stored custom payload is parsed back into a
        // ChatExpressionAttachment.
        val expression = (received.attachment as ChatExpressionAttachment).expression!!
        assertEquals("e1", expression.id)
        assertEquals("${backend.url()}/gif/e1.gif", expression.gif)
        activity.finish()
    }
}
