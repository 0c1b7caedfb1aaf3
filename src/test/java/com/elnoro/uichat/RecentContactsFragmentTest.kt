/*
 * Tests the conversation list against the IM client after the app's SDK setup. An account logs in
 * and sends a text, then the receiver logs in, so ElnoroNim's current list holds one conversation.
 * The first test attaches RecentContactsFragment directly. It checks the row, the unread count,
 * pinning from the long-press menu and the two-step delete in that menu. The second test hosts the
 * list inside ElnoroRecentContactsFragment, whose delete goes to a dialog of its own. Each test
 * takes its activity through destroy, and tearDown logs out.
 */
package com.elnoro.uichat

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.App
import com.elnoro.app.im.ui.ElnoroRecentContactsFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue

/**
 * The conversation list of the signed-in account: a message another user sent shows with its
 * unread count; the session menu pins the conversation and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class RecentContactsFragmentTest {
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

    /**
     * Every entry is cast to UserContact; another entry type would fail the cast.
     */
    private fun contactIds() = ElnoroNim.currentList.map { (it as ElnoroRecentContact.UserContact).contactId }

    @Test
    fun receivedMessageShowsWithUnreadCountThenIsPinnedAndDeleted() {
        auth.login(LoginInfo("41001", "token"))
        msgService.sendMessage(MessageBuilder.createTextMessage("41002", SessionTypeEnum.P2P, "你好呀"), false)
        // Right after sending, the sender's list already holds the partner.
        await(tickMs = 100) { contactIds() == listOf("41002") }
        // Logging in as 41002 switches the list to the receiver's side, with 41001 as the partner.
        auth.login(LoginInfo("41002", "token"))
        await(tickMs = 100) { contactIds() == listOf("41001") }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val fragment = RecentContactsFragment()
        // commitNow attaches the fragment at once, so its binding can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.binding.recyclerView
        await(tickMs = 100) { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("你好呀", row.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        val unread = row.findViewById<TextView>(R.id.unread_number_tip)!!
        assertEquals(View.VISIBLE, unread.visibility)
        // One received, unread message gives a visible badge reading "1".
        assertEquals("1", unread.text.toString())

        // Long press: the session menu; its pin option pins the conversation.
        row.performLongClick()
        // In the session menu, optionThree is the pin option.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionThree)!!.performClick()
        // Both the IM session and ElnoroNim's entry must be pinned; only then is the row's pin
        // icon awaited.
        await(tickMs = 100) { msgService.isStickTopSession("41001", SessionTypeEnum.P2P) && (ElnoroNim.currentList.single() as ElnoroRecentContact.UserContact).isTop }
        await(tickMs = 100) { list.getChildAt(0)?.findViewById<View>(R.id.iv_top)?.visibility == View.VISIBLE }

        // Delete asks first; the confirmation removes the conversation and its history.
        list.getChildAt(0).performLongClick()
        val menu = ShadowDialog.getLatestDialog()
        // optionOne is delete; its first click only reveals confirmDelete in the same dialog.
        menu.findViewById<View>(R.id.optionOne)!!.performClick()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.confirmDelete)!!.visibility)
        menu.findViewById<View>(R.id.confirmDelete)!!.performClick()
        // The confirm must remove the recent contact from the IM service and from ElnoroNim's
        // list.
        await(tickMs = 100) { msgService.queryRecentContact("41001", SessionTypeEnum.P2P) == null && contactIds().isEmpty() }
        // With no rows left, the empty background shows.
        await(tickMs = 100) { list.childCount == 0 && fragment.binding.emptyBg.visibility == View.VISIBLE }
        // The activity goes through pause, stop and destroy before the next test starts.
        controller.pause().stop().destroy()
    }

    @Test
    fun hostListDeletesThroughItsOwnConfirmation() {
        auth.login(LoginInfo("41003", "token"))
        msgService.sendMessage(MessageBuilder.createTextMessage("41004", SessionTypeEnum.P2P, "在吗"), false)
        await(tickMs = 100) { contactIds() == listOf("41004") }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val host = ElnoroRecentContactsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // awaitValue polls until the host's inner fragment has a view and a list with one row, and
        // returns that list.
        val list = awaitValue(tickMs = 100) { host.fragment?.takeIf { it.view != null }?.binding?.recyclerView?.takeIf { it.childCount == 1 } }

        // The session menu's delete hands the conversation to the host list's own confirmation.
        list.getChildAt(0).performLongClick()
        // In the host, optionOne opens a separate confirmation dialog instead of the inline
        // confirmDelete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionOne)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        val title = confirm.findViewById<TextView>(com.bralefen.R.id.title)!!.text.toString()
        // The title ends with the quoted name followed by ”的聊天记录?; assertTrue reports the actual
        // title if it fails.
        assertTrue(title, title.endsWith("”的聊天记录?"))
        // In this dialog, joinNewRoom is the confirm button.
        confirm.findViewById<View>(com.bralefen.R.id.joinNewRoom)!!.performClick()
        await(tickMs = 100) { msgService.queryRecentContact("41004", SessionTypeEnum.P2P) == null && contactIds().isEmpty() }
        await(tickMs = 100) { list.childCount == 0 }
        controller.pause().stop().destroy()
    }
}
