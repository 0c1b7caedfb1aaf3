/*
 * Drives the chat screen's gift button against the gift store of the local backend. Each test adds
 * one gift of type 25 and clears the client's cache for that type, so the panel loads the list
 * just set up. The layout helper measures and lays out a view tree at a fixed 1080 by 1920 before
 * each search, so that views created during layout can be found. The first test follows the money
 * and the gift attachment; the second follows the panel's first item to the red packet page.
 */
package com.elnoro.app.im.inject

import android.view.View
import android.view.ViewGroup
import com.bralefen.R
import com.bralefen.detail.gift.GiftManagerCache
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.uichat.message.ChatGiftAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ChatTest
import testsupport.await
import testsupport.awaitValue
import testsupport.openChat
import testsupport.signInIm

/**
 * The gift button of the chat screen opens the gift panel for the other user; a gift sent there
 * is paid from the balance, credited to the other user and shows in the chat as a gift message.
 */
@RunWith(RobolectricTestRunner::class)
class ChatGiftInterfaceImplTest : ChatTest() {
    @Test
    fun aGiftFromTheChatScreenArrivesAsAGiftMessage() {
        val me = backend.signUp("13800000311")
        val other = backend.signUp("13800000312")
        // The gift id "101" and the 10 reappear below: a balance of 100 less 10 leaves 90, and the
        // other user's income is 10.
        backend.gifts.addGift(25, "101", "rose", 10)
        backend.gifts.setBalance(me, 100)
        // Drops whatever list of type 25 an earlier test left cached, so the panel asks the
        // backend again.
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.signInIm(me)
        val chat = openChat(other, opened, "个人主页")

        chat.messageFragment!!.binding!!.ivGift.performClick()
        // awaitValue polls until the block returns non-null; singleOrNull stays null until exactly
        // one GiftDialogFragment is attached.
        val panel = awaitValue { chat.supportFragmentManager.fragments.filterIsInstance<GiftDialogFragment>().singleOrNull() }
            .binding.giftPanelView
        // The clickable gift row is the parent of its name view; the nullable cast lets the wait
        // continue while no name view exists.
        val gift = awaitValue { layout(panel).findViewById<View>(R.id.gift_panel_gift_name)?.parent as View? }
        gift.performClick()
        panel.requireViewById<View>(R.id.gift_panel_send_button).performClick()

        // 100 less the price of 10.
        await { backend.gifts.balance(me) == 90L }
        assertEquals(10L, backend.gifts.income(other))
        // With as?, a newest message that is not a gift reads as null, so the wait lasts until the
        // gift message is the last one.
        val last = awaitValue { NIMClient.getService(MsgService::class.java).queryLastMessage(other, SessionTypeEnum.P2P)?.attachment as? ChatGiftAttachment }
        assertEquals("101", last.gift?.giftid)
        // The server sends the gift card in the sender's name: the sender's open chat shows it at once.
        val list = chat.messageFragment!!.binding!!.clRoot.findViewById<ViewGroup>(R.id.messageListView)!!
        // The view found is not used; the wait only passes once a gift card is laid out in the
        // message list.
        awaitValue { layout(list).findViewById<View>(R.id.gift_primary_text) }
    }

    @Test
    fun theGiftPanelsRedPacketItemOpensTheRedPacketPageForTheChat() {
        val me = backend.signUp("13800000313")
        val other = backend.signUp("13800000314")
        backend.gifts.addGift(25, "101", "rose", 10)
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.signInIm(me)
        val chat = openChat(other, opened, "个人主页")

        chat.messageFragment!!.binding!!.ivGift.performClick()
        val panel = awaitValue { chat.supportFragmentManager.fragments.filterIsInstance<GiftDialogFragment>().singleOrNull() }
            .binding.giftPanelView
        // Outside a voice room the panel's first item is the red packet.
        var item = awaitValue { layout(panel).findViewById<View>(R.id.gift_panel_gift_name) }
        // Climbs from the name view to the first ancestor with a click listener; if none has one,
        // the cast fails at the top of the tree.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()

        val started = awaitValue { org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(com.elnoro.app.im.ui.RedPacketSendFragment::class.java.name, started.getStringExtra("className"))
        assertEquals(other, started.getStringExtra("accountId"))
        // Once the page is started, the dialog must be gone from the fragment manager.
        await { chat.supportFragmentManager.fragments.none { it is GiftDialogFragment } }
    }

    private fun layout(root: View): View {
        // EXACTLY specs force the 1080 by 1920 size whatever the layout params ask, and layout
        // then places the children inside it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }
}
