/*
 * Drives MessageInfoFragment, the settings page opened from a chat, through ChatTest's backend
 * with two signed-up users. Each test opens the chat as me with other. It waits for the chat's
 * user entity before tapping the settings button, then clicks the numbered info items. Results are
 * awaited on the IM service, the backend or the views. findAll and allViews walk the view tree to
 * reach the remark editor's fields and the chat's message texts.
 */
package com.elnoro.uichat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.elnoro.app.mine.ui.EditFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.await
import testsupport.idle
import testsupport.signInIm
import testsupport.ChatTest

/**
 * The chat settings page, opened from the chat header: pin to top, the guard sign-in reminder,
 * follow, remark, report and clearing the history (which also empties the open chat).
 */
@RunWith(RobolectricTestRunner::class)
class MessageInfoFragmentTest : ChatTest() {
    private lateinit var me: String
    private lateinit var other: String
    private val auth get() = NIMClient.getService(AuthService::class.java)
    private val msgService get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun setUp() {
        // The pair's first id is the chat owner, the second the partner.
        twoUsers("13800000331", "13800000332").let { me = it.first; other = it.second }
    }

    @Test
    fun theSettingsPagePinsFollowsSwitchesTheGuardReminderAndKeepsARemark() {
        val chat = openChat()
        val page = openSettings(chat)
        val binding = page.binding!!
        // The fourth item shows the partner's name, "user" followed by the partner's id.
        assertEquals("user$other", binding.fourthInfoItem.findViewById<TextView>(R.id.tv_text)!!.text.toString())

        // The seventh item pins the session; the IM service is asked at once, without waiting.
        binding.seventhInfoItem.performClick()
        assertTrue(msgService.isStickTopSession(other, SessionTypeEnum.P2P))

        binding.thirdInfoItem.performClick()
        // The third item switches the guard reminder; its selected state is polled every 100 ms
        // until it turns on.
        await(tickMs = 100) { binding.thirdInfoItem.isSelected }

        binding.contentLayout.performClick()
        // Clicking the content layout follows the partner, seen as other in the backend's
        // followings of me.
        await(tickMs = 100) { backend.feeds.followings(me).contains(other) }

        binding.fifthInfoItem.performClick()
        idle()
        // The remark editor is an EditFragment on the chat's fragment manager; single() fails
        // unless exactly one is there.
        val editor = chat.supportFragmentManager.fragments.filterIsInstance<EditFragment>().single()
        val input = findAll<EditText>(editor.requireView()).single()
        input.setText("小王")
        // The save control is found by its label "保存", since only the editor's view tree is
        // searched.
        findAll<TextView>(editor.requireView()).first { it.text == "保存" }.performClick()
        await(tickMs = 100) { binding.fifthInfoItem.findViewById<TextView>(R.id.tv_content)!!.text.toString() == "小王" }

        // Back in the chat, the user's card from the server carries the remark.
        page.pop()
        await(tickMs = 100) { chat.messageFragment!!.viewModel.userEntity?.alias == "小王" }
    }

    @Test
    fun clearingTheHistoryEmptiesTheOpenChatAndReportOffersTheReasons() {
        // Signing in as other and sending to me gives the chat one incoming message before it
        // opens.
        backend.signInIm(other)
        msgService.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在吗"), false)
        val chat = openChat()
        // The message list is looked up by id inside the message fragment's root layout.
        val list = chat.messageFragment!!.binding!!.clRoot.findViewById<ViewGroup>(R.id.messageListView)!!
        await(tickMs = 100) { findAll<TextView>(list).any { it.text == "在吗" } }
        val page = openSettings(chat)

        page.binding!!.sixthInfoItem.performClick()
        // The sixth item opens an alert dialog whose items are the report reasons; "诈骗" must be
        // among them.
        val report = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(report).items.contains("诈骗"))
        report.dismiss()

        // The second item clears the history; the stored messages are queried at once and must be
        // gone.
        page.binding!!.secondInfoItem.performClick()
        assertTrue(history().isEmpty())
        page.pop()
        // After leaving the page, the open chat's list must also drop the old text.
        await(tickMs = 100) { findAll<TextView>(list).none { it.text == "在吗" } }
    }

    private fun openChat(): ElnoroMessageActivity {
        // Signing in as me first makes the chat open as me, talking with other.
        backend.signInIm(me)
        return testsupport.openChat(other, opened)
    }

    /** The header's settings button, once the chat knows who it is with. */
    private fun openSettings(chat: ElnoroMessageActivity): MessageInfoFragment {
        await(tickMs = 100) { chat.messageFragment!!.viewModel.userEntity != null }
        chat.messageFragment!!.binding!!.ivSetting.performClick()
        idle()
        return chat.supportFragmentManager.fragments.filterIsInstance<MessageInfoFragment>().single()
    }

    /**
     * Reads up to 100 stored messages of the P2P session with other, anchored on an empty message
     * with time 0.
     */
    private fun history() = msgService.queryMessageListExBlock(
        MessageBuilder.createEmptyMessage(other, SessionTypeEnum.P2P, 0L), QueryDirectionEnum.QUERY_OLD, 100, true
    )

    /**
     * reified T lets filterIsInstance keep only views of the requested type.
     */
    private inline fun <reified T : View> findAll(view: View): List<T> = allViews(view).filterIsInstance<T>()

    /**
     * Depth first with the parent before its children, so results follow layout order; a group
     * holding two text views gives [group, text1, text2].
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
