/*
 * Builds the message list panel by hand around a RecyclerView in a bare activity, after messages
 * are sent as 42001 to two peers. Signed in as 42002, the panel opened on the 42001 conversation
 * must list only the two messages from that chat, oldest first, and a reply passed to onMsgSend
 * must be appended. texts lays the list out at a fixed size so its rows exist before their text is
 * read.
 */
package com.netease.nim.uikit.business.session.module.list

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.App
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idle

/**
 * The chat screen's message list: the conversation's stored messages oldest first, then a message
 * sent from the screen at the bottom; other conversations stay off the list.
 */
@RunWith(RobolectricTestRunner::class)
class MessageListPanelExTest {
    private val auth get() = NIMClient.getService(AuthService::class.java)
    private val msgService get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun setUp() {
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        auth.logout()
    }

    @Test
    fun listsTheConversationThenASentMessage() {
        // Each side clears its history of the chat between 42001 and 42002, since the IM client
        // keeps histories between tests.
        auth.login(LoginInfo("42002", "token"))
        msgService.clearChattingHistory("42001", SessionTypeEnum.P2P)
        auth.login(LoginInfo("42001", "token"))
        msgService.clearChattingHistory("42002", SessionTypeEnum.P2P)
        send("42002", "第一条")
        // This message belongs to another conversation and must not appear in the list.
        send("42003", "别的会话")
        send("42002", "第二条")
        auth.login(LoginInfo("42002", "token"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        // The panel looks the list up by this id inside root.
        val list = RecyclerView(activity).apply { id = R.id.messageListView }
        root.addView(list, FrameLayout.LayoutParams(1080, 1920))
        activity.setContentView(root)
        val container = Container(activity, "42001", SessionTypeEnum.P2P, null, true, null)
        val panel = MessageListPanelEx(container, root, null, false, false)
        idle()
        assertEquals(listOf("第一条", "第二条"), texts(list))

        val reply = MessageBuilder.createTextMessage("42001", SessionTypeEnum.P2P, "回复")
        msgService.sendMessage(reply, false)
        // The reply is handed to the panel through onMsgSend and must land after the stored
        // messages.
        panel.onMsgSend(reply)
        idle()
        assertEquals(listOf("第一条", "第二条", "回复"), texts(list))
        panel.onDestroy()
        activity.finish()
    }

    // Messages a few milliseconds apart, so their times give their order.
    private fun send(to: String, text: String) {
        msgService.sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false)
        Thread.sleep(5)
    }

    private fun texts(list: RecyclerView): List<String> {
        // Without measure and layout the RecyclerView creates no rows, so childCount would be 0.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Each row is cast to TextView, so a row of another view type would fail here.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }
}
