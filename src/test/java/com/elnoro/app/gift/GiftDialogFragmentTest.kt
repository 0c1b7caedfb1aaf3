/*
 * Hosts GiftDialogFragment in a bare RxFragmentActivity against a LocalBackend that holds one gift
 * of type 7 priced 10, with a sender balance of 100. The seats reach the fragment as a flow of
 * ProomSeatSyncWrapper: a mic seat plus a list of other seats. The fragment turns these into its
 * receiver list and label. The server then checks sending through the sender's balance and each
 * receiver's income. A second test re-creates the screen after showing the panel as a dialog.
 */
package com.elnoro.app.gift

import android.view.View
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.proom.view.ProomGiftPanelView
import com.elnoro.app.room.live.proom.McProomSeat
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.baselibrary.view.dialog.showFragmentDialog
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.awaitValue
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The gift panel opened in a voice room offers the seated users as receivers, the anchor it was
 * opened for selected; selecting one more seat sends the gift to both. A panel the system re-creates
 * with its screen, its dialog gone, leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class GiftDialogFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var sender: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000092")
        backend.signInAs(sender)
        backend.gifts.addGift(7, "101", "rose", 10)
        backend.gifts.setBalance(sender, 100)
        // The cache is cleared for type 7 so the panel loads the gift just added, not a list
        // cached by an earlier test.
        GiftManagerCache.getInstance().clearCacheByType(7)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun aGiftGoesToEverySelectedSeat() {
        val seats = MutableStateFlow(ProomSeatSyncWrapper(
            McProomSeat(seat("30001", "host", 0)),
            listOf(seat("30002", "guest", 1), seat(sender, "me", 2))
        ))
        val anchor = AuchorBean()
        anchor.uid = "30001"
        val feed = LiveFeed()
        feed.relateid = "room2"
        feed.publicroom = "room2"
        // The anchor uid 30001 matches the mic seat's uid and is also passed as a later argument.
        // The seats flow is handed in directly.
        val fragment = GiftDialogFragment(anchor, feed, noPanelCalls, 0, true, false, "30001", seats, null, null)
        val activity = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The send-to label first names only the anchor's seat, host.
        await { fragment.binding.sendToText.text.toString() == "送给：host" }
        val users = fragment.binding.userList.adapter as GiftUserAdapter
        // The all-mic entry comes first, then host and guest. The sender's own seat is not offered
        // as a receiver.
        assertEquals(listOf("全麦", "host", "guest"), users.data.map { it.nickname })
        fragment.binding.userList.run {
            // View holders exist only after layout, so the list is measured at exactly 1080 by 144
            // and laid out before position 2, guest, is tapped.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 144)
            findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        }
        // With host and guest both selected, the label switches to the everyone text.
        await { fragment.binding.sendToText.text.toString() == "送给：所有人" }

        val panel = fragment.binding.giftPanelView
        // The clickable gift item is the parent of its name view. The panel is laid out full-size
        // on each poll until the loaded gift shows.
        val gift = awaitValue { layout(panel).findViewById<View>(R.id.gift_panel_gift_name)?.parent as View? }
        gift.performClick()
        panel.requireViewById<View>(R.id.gift_panel_send_button).performClick()

        // Price 10 sent to two receivers: 100 minus 2 times 10 leaves 80, and each receiver's
        // income is 10.
        await { backend.gifts.balance(sender) == 80L }
        assertEquals(10L, backend.gifts.income("30001"))
        assertEquals(10L, backend.gifts.income("30002"))
    }

    @Test
    fun aPanelTheSystemRecreatesLeavesTheScreen() {
        val anchor = AuchorBean()
        anchor.uid = "30001"
        val screen = Robolectric.buildActivity(RxFragmentActivity::class.java).setup()
        // Shown through showFragmentDialog with an empty seat flow and a blank feed, since only
        // the re-creation is checked.
        screen.get().showFragmentDialog(GiftDialogFragment(anchor, LiveFeed(), noPanelCalls, 0, false, false, null, emptyFlow(), null, null))
        screen.recreate()
        // After recreate, the wait ends only once the new activity's fragment manager holds no
        // GiftDialogFragment.
        await { screen.get().supportFragmentManager.fragments.none { it is GiftDialogFragment } }
        screen.pause().stop().destroy()
    }

    /**
     * These callbacks do nothing, because the tests read only the binding and the server.
     */
    private val noPanelCalls = object : ProomGiftPanelView.OnGiftPanelListener {
        override fun onDismissGiftPanel(giftId: String) {}
        override fun showGiftPanel(visibility: Int) {}
        override fun showFansGroup() {}
        override fun showGuardGroup() {}
        override fun showRedPacket() {}
        override fun showGiftHeart(giftHeart: Int, count: Int) {}
    }

    /**
     * A seat with an empty avatar, an empty link id and no select index, which is enough for the
     * receiver list.
     */
    private fun seat(uid: String, name: String, index: Int) =
        SealedProomSeat.ProomSeat(uid = uid, avatar = "", name = name, index = index, linkid = "", selectIndex = null)

    private fun layout(root: View): View {
        // Exact specs give the panel a 1080 by 1920 size, so its gift items lay out and can be
        // found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }
}
