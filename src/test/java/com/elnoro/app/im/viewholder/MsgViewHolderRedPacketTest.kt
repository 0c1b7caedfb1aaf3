/*
 * Follows a red packet through the receiver's message list. The sender sends it with
 * RedPacketViewModel; the receiver opens the chat, finds the card by its texts, builds the page
 * from the card's intent and taps open. The list must then show the claimed texts, and a second
 * tap on the card must lead to the details page. twoUsers, openChat and the opened list come from
 * ChatTest.
 */
package com.elnoro.app.im.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnoro.app.im.ui.OpenRedPacketFragment
import com.elnoro.app.im.ui.RedPacketViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MsgService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.idle
import testsupport.signInIm
import testsupport.ChatTest

/**
 * A red packet sent in a chat shows in the receiver's chat; tapped, it opens on the opening page,
 * the receiver takes its amount once, and the chat then shows it claimed.
 */
@RunWith(RobolectricTestRunner::class)
class MsgViewHolderRedPacketTest : ChatTest() {
    private lateinit var sender: String
    private lateinit var receiver: String
    /**
     * Getters, so each use fetches the service from NIMClient anew.
     */
    private val auth get() = NIMClient.getService(AuthService::class.java)
    private val msgService get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun setUp() {
        // twoUsers returns the pair of account ids, sender first.
        twoUsers("13800000521", "13800000522").let { sender = it.first; receiver = it.second }
        backend.gifts.setBalance(sender, 100)
    }

    @Test
    fun theReceiverOpensTheChatsRedPacketOnce() {
        backend.signInIm(sender)
        RedPacketViewModel().sendRedpacket(RuntimeEnvironment.getApplication(), null, receiver, "30", "新年快乐")
        // tickMs sets the polling interval, here 100.
        await(tickMs = 100) { backend.gifts.redPacketIds().size == 1 }

        backend.signInIm(receiver)
        // openChat opens the receiver's chat with the sender; the message list is searched below.
        val list = openChat().messageFragment!!.binding!!.clRoot.findViewById<ViewGroup>(com.bralefen.R.id.messageListView)!!
        // Both the packet's title and its unclaimed label must be in the list before the card is
        // tapped.
        await(tickMs = 100) { texts(list).containsAll(listOf("新年快乐", "领取红包")) }
        row(list, "新年快乐").performClick()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OpenRedPacketFragment::class.java.name, intent.getStringExtra("className"))
        // The built page goes into opened along with the other activities the test builds.
        val page = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened.add(it) }
        page.get().supportFragmentManager.fragments.filterIsInstance<OpenRedPacketFragment>().single()
            .binding!!.viewRedopen.ivOpen.performClick()

        // The credit and the list's change to the claimed texts are waited on together.
        await(tickMs = 100) { backend.gifts.income(receiver) == 30L && texts(list).containsAll(listOf("已领取", "你领取了对方的红包")) }
        // Tapping the claimed card now starts the details page, not the opening page.
        row(list, "新年快乐").performClick()
        assertEquals("com.elnoro.app.im.ui.RedPacketInfoFragment",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("className"))
    }

    /**
     * Opens the chat with the sender, using the same opened list.
     */
    private fun openChat() = testsupport.openChat(sender, opened)

    /** The red packet's card: the content view holding the text. */
    private fun row(list: ViewGroup, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
            .findViewById<TextView>(com.bralefen.R.id.tv_red_title)!!.parent as View

    /**
     * Collects every TextView's text depth-first in child order; views of any other kind
     * contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
