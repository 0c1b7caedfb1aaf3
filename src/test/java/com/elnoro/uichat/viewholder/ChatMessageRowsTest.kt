/*
 * Both accounts clear their history with each other. Then 42101 sends seven custom attachments to
 * 42102, a few milliseconds apart. After that, 42102 logs in and a MessageListPanelEx is built
 * over a RecyclerView with id messageListView, showing the session with 42101. The list is
 * measured and laid out by hand, and each row is checked in send order through its visible texts
 * or a view. texts collects a row's visible, non-empty strings depth first.
 */
package com.elnoro.uichat.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.App
import com.elnoro.expression.entity.ExpressionEntity
import com.elnoro.uichat.entity.ChatGiftEntity
import com.elnoro.uichat.entity.SayHelloEntity
import com.elnoro.uichat.message.ChatConversationAttachment
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.elnoro.uichat.message.ChatFraudAttachment
import com.elnoro.uichat.message.ChatGiftAttachment
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.elnoro.uichat.message.ChatTipAttachment
import com.elnoro.uichat.message.ChatWechatAttachment
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idle

/**
 * The chat's custom messages (say hello, tip, call, WeChat, gift, expression, anti-fraud), stored
 * by the sender and received through the IM stand-in, each shown on the receiver's message list
 * by its own view holder; a tapped expression opens full screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageRowsTest {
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
    fun eachCustomMessageShowsItsOwnRow() {
        auth.login(LoginInfo("42102", "token"))
        // Each side clears its history with the other, so rows from earlier runs can't change the
        // count of 7 checked later.
        msgService.clearChattingHistory("42101", SessionTypeEnum.P2P)
        auth.login(LoginInfo("42101", "token"))
        msgService.clearChattingHistory("42102", SessionTypeEnum.P2P)
        // This row shows the greeting, then the icon text.
        send(ChatSayHelloAttachment().apply { sayHello = SayHelloEntity(text = "你好呀", toIconText = "打招呼") })
        send(ChatTipAttachment.create("对方设置每条消息5龙豆", "提示"))
        // 75 s shows as 01:15, since 75 = 1 × 60 + 15.
        send(ChatConversationAttachment().apply { type = "audio"; action = "disconnect"; duration = 75 })
        send(ChatWechatAttachment().apply { content = "我的微信 wx123" })
        // num 3 and name 玫瑰 give "送你3个玫瑰"; intimacy 10 gives "亲密度+10".
        send(ChatGiftAttachment().apply { gift = ChatGiftEntity(giftname = "玫瑰", num = "3", intimacy = "10") })
        // The entity is 80 wide and 120 high; the row's chat_exp is expected to be 120 wide.
        send(ChatExpressionAttachment().apply { expression = ExpressionEntity(id = "e1", gif = "https://gif.example/e1.gif", w = 80, h = 120) })
        // Arguments follow the parser's fields: classification, content, button text, url and
        // fraud type 1.
        send(ChatFraudAttachment("交友", "请勿向陌生人转账", "了解更多", "https://h5.example/fraud", 1))
        auth.login(LoginInfo("42102", "token"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        // The panel finds the list through this id inside root.
        val list = RecyclerView(activity).apply { id = R.id.messageListView }
        root.addView(list, FrameLayout.LayoutParams(1080, 8000))
        activity.setContentView(root)
        val panel = MessageListPanelEx(Container(activity, "42101", SessionTypeEnum.P2P, null, true, null), root, null, false, false)
        idle()
        // At 1080x8000 the list is tall enough for all seven rows to be laid out as children at
        // once.
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)

        // A RecyclerView only holds the rows it laid out, so 7 children means every message got a
        // row.
        assertEquals(7, list.childCount)
        assertEquals(listOf("你好呀", "打招呼"), texts(list.getChildAt(0)).take(2))
        assertEquals("对方设置每条消息5龙豆", texts(list.getChildAt(1))[0])
        assertEquals("通话时长 01:15", texts(list.getChildAt(2))[0])
        assertEquals("我的微信 wx123", texts(list.getChildAt(3))[0])
        assertEquals(listOf("送你3个玫瑰", "亲密度+10"), texts(list.getChildAt(4)).take(2))
        val expression = list.getChildAt(5).findViewById<View>(R.id.chat_exp)
        assertEquals(120, expression!!.layoutParams.width)
        assertEquals(listOf("防诈骗提醒", "请勿向陌生人转账", "了解更多"), texts(list.getChildAt(6)).take(3))

        // Tapping the expression opens it full screen.
        (expression.parent as View).performClick()
        // Robolectric records the started intent instead of launching it; the test then builds and
        // finishes that activity itself.
        val picture = shadowOf(activity).nextStartedActivity
        assertEquals(WatchMessagePictureActivity::class.java.name, picture.component!!.className)
        Robolectric.buildActivity(WatchMessagePictureActivity::class.java, picture).setup().get().finish()
        // The panel is destroyed before its activity finishes.
        panel.onDestroy()
        activity.finish()
    }

    // Messages a few milliseconds apart, so their times give their order.
    private fun send(attachment: MsgAttachment) {
        msgService.sendMessage(MessageBuilder.createCustomMessage("42102", SessionTypeEnum.P2P, attachment), false)
        Thread.sleep(5)
    }

    /** The non-empty texts shown in a row, in layout order. */
    private fun texts(view: View): List<String> = when {
        // Hidden subtrees add nothing, so hidden labels don't shift the indexes asserted above.
        view.visibility != View.VISIBLE -> emptyList()
        // Empty texts are dropped; a row with an empty first label starts at its next text.
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
