package com.elnoro.app.im

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.elnoro.app.im.ui.RedPacketSendFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.netease.biz_live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ChatTest
import testsupport.openChat
import testsupport.signInIm

/** The chat bar's more button shows the session's actions; the red packet entry opens the send page for this chat. */
@RunWith(RobolectricTestRunner::class)
class ChatInputActionsTest : ChatTest() {
    @Test
    fun theMoreButtonOpensTheRedPacketPageForTheChat() {
        val me = backend.signUp("13800000311")
        val other = backend.signUp("13800000312")
        backend.signInIm(me)
        val panel = openChat(other, opened, "个人主页").messageFragment!!.inputPanel!!
        val entries = panel.bindingText.root.findViewById<LinearLayout>(R.id.actionsLayout)!!

        panel.bindingText.toolIcon5.performClick()
        val titles = entries.children.map { (it as TextView).text.toString() }.toList()
        // The WeChat entry is dropped once the header learns the other user shows no WeChat id.
        assertEquals(listOf("红包", "快捷消息"), titles.take(2))

        entries.children.first { (it as TextView).text == "红包" }.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CoreActivity::class.java.name, intent.component?.className)
        assertEquals(RedPacketSendFragment::class.java.name, intent.getStringExtra("className"))
        assertEquals(other, intent.getStringExtra("accountId"))
        assertEquals(android.view.View.GONE, entries.visibility)
    }
}
