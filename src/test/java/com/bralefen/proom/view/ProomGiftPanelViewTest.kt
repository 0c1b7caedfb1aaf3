/*
 * Each test starts a LocalBackend, signs up and signs in a sender with a balance of 100, and
 * registers gift 101 at 10 under 7. It also clears the gift cache for 7. openPanel puts a
 * ProomGiftPanelView in a fresh activity at 1080x1920, gives it a room feed and the seat of
 * receiver 20001, and opens it on the tab requested: these tests pass 0 for gifts and 1 for the
 * backpack. Items load asynchronously, so views are found by polling with awaitValue after forcing
 * a layout pass, then clicked or tapped. Results are read from the backend's counters and from
 * MyWalletCache.
 */
package com.bralefen.proom.view

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.live.layout.bean.ContentBean
import com.bralefen.live.layout.bean.ContentsBean
import com.bralefen.proom.model.GiftModel
import com.bralefen.wallet.MyWalletCache
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.tapAt

/**
 * The room gift panel lists the backend's gifts; a gift picked on it and sent goes to the seat
 * chosen: the sender pays, the receiver earns, and the panel's balance follows; a gift beyond the
 * balance opens the recharge screen instead. Its backpack tab
 * lists the user's item cards; a card sent from there costs no balance, one card goes, the
 * receiver earns the gift's price and the bag shows one fewer; a card the server asks to confirm goes with the
 * dialog's check as the sender left it; several cards go at once after a confirmation; an item used on a
 * web page opens that page. On a phone each bag card shows its icon, name and count apart, light on
 * the dark panel, and the card tapped is marked.
 */
@RunWith(RobolectricTestRunner::class)
class ProomGiftPanelViewTest {
    private lateinit var backend: LocalBackend
    private lateinit var sender: String
    private val receiver = "20001"

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        sender = backend.signUp("13800000091")
        backend.signInAs(sender)
        backend.gifts.addGift(7, "101", "rose", 10)
        backend.gifts.setBalance(sender, 100)
        // Clears whatever is cached for 7 so the panel loads this backend's list.
        GiftManagerCache.getInstance().clearCacheByType(7)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun aGiftPickedOnThePanelIsSentToTheSeat() {
        val panel = openPanel(0)

        // Both are tapped where they show: neither covers the other.
        tapAt(awaitValue { findGiftItem(panel) }, panel)
        tapAt(panel.requireViewById(R.id.gift_panel_send_button), panel)

        // One gift at 10 leaves 90 of the 100. The server shows it first, and the cached wallet
        // follows once the success has reached the panel.
        await { backend.gifts.balance(sender) == 90L }
        assertEquals(10L, backend.gifts.income(receiver))
        await { MyWalletCache.getAccount() == 90L }
    }

    @Test
    fun aGiftBeyondTheBalanceOpensTheRechargeScreen() {
        // 5 is below the gift's price of 10, so the send must lead to the recharge screen with
        // nothing charged or paid.
        backend.gifts.setBalance(sender, 5)
        val panel = openPanel(0)

        val gift = awaitValue { findGiftItem(panel) }
        gift.performClick()
        panel.requireViewById<View>(R.id.gift_panel_send_button).performClick()

        val app = RuntimeEnvironment.getApplication()
        // Each poll takes the next started intent and keeps it only if it names ChargeFragment, so
        // other activities started first are passed over.
        val started = awaitValue {
            shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("className") == ChargeFragment::class.java.name }
        }
        assertEquals(CoreActivity::class.java.name, started.component!!.className)
        assertEquals(5L, backend.gifts.balance(sender))
        assertEquals(0L, backend.gifts.income(receiver))
    }

    @Test
    fun aBackpackCardIsSentToTheSeatAndTheBagShowsOneFewer() {
        backend.gifts.addBackpackItem(sender, 501, "101", "rose card", 4)
        val panel = openPanel(1)

        // The name label's parent is the card's inner layout; the click goes to the view two
        // levels above it.
        val card = awaitValue { layout(panel).findViewById<View>(R.id.backpack_item_name)?.parent as View? }
        (card.parent.parent as View).performClick()
        val bag = panel.requireViewById<View>(R.id.bag_page)
        bag.requireViewById<View>(R.id.gift_panel_send_button).performClick()

        // One card of 4 goes: the count falls to 3, the receiver earns the gift's 10 and the
        // balance stays at 100.
        await { backend.gifts.backpackCount(sender, 501) == 3 }
        assertEquals(10L, backend.gifts.income(receiver))
        assertEquals(100L, backend.gifts.balance(sender))
        // The card's gift is not sent in streaks (its property, on the card as on the gift list): the panel closes.
        await(tickMs = 100) { panel.visibility != View.VISIBLE }
        // layout() forces a measure and layout pass, so the count is read from views laid out
        // after the refresh.
        assertEquals("3", layout(panel).findViewById<TextView>(R.id.backpack_item_num)!!.text.toString())
    }

    @Test
    fun aCardTheServerAsksToConfirmGoesWithTheCheckTheSenderUnticked() {
        backend.gifts.addBackpackItem(sender, 501, "101", "rose card", 4)
        // The backend will ask for confirmation of item 501 with this message.
        backend.gifts.askToConfirm(sender, 501, "确认送出?")
        val panel = openPanel(1)

        val card = awaitValue { layout(panel).findViewById<View>(R.id.backpack_item_name)?.parent as View? }
        (card.parent.parent as View).performClick()
        panel.requireViewById<View>(R.id.bag_page).requireViewById<View>(R.id.gift_panel_send_button).performClick()
        // Polls until the dialog's check box has been laid out with a width, so the tap lands on
        // it.
        val check = awaitValue { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.iv_check)?.takeIf { it.width > 0 } }
        tapAt(check)
        check.rootView.requireViewById<View>(R.id.btn_confirm).performClick()

        await { backend.gifts.backpackCount(sender, 501) == 3 }
        // lastNoAlert is "0": the state the sender left on the check reached the server together
        // with the send.
        assertEquals("0", backend.gifts.lastNoAlert())
    }

    @Test
    fun aBackpackItemUsedOnAWebPageOpensThatPage() {
        backend.gifts.addBackpackPageItem(sender, 601, "rename card", "https://pages.example/rename", 1)
        val panel = openPanel(1)

        val card = awaitValue { layout(panel).findViewById<View>(R.id.backpack_item_name)?.parent as View? }
        (card.parent.parent as View).performClick()
        panel.requireViewById<View>(R.id.bag_page).requireViewById<View>(R.id.gift_panel_send_button).performClick()

        val app = RuntimeEnvironment.getApplication()
        val started = awaitValue {
            shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("className") == WebFragment::class.java.name }
        }
        // The page opens at the item's address with a query added, and the count is still 1, so
        // opening the page used nothing.
        assertTrue(started.getStringExtra(WebFragment.KEY_URL)!!.startsWith("https://pages.example/rename?"))
        assertEquals(1, backend.gifts.backpackCount(sender, 601))
    }

    @Test
    fun severalCardsAreSentAtOnceAfterConfirming() {
        // Two items of 5 cards each for gift 101 at 10: sending all of them gives the receiver 10
        // x 10 = 100.
        backend.gifts.addBackpackItem(sender, 501, "101", "rose card", 5)
        backend.gifts.addBackpackItem(sender, 502, "101", "rose pack", 5)
        val panel = openPanel(1)
        awaitValue { layout(panel).findViewById<View>(R.id.backpack_item_name) }

        // Opens a dialog in which cluster_all and then cluster_send are clicked; a second dialog's
        // dialog_confirm completes the send.
        panel.requireViewById<View>(R.id.iv_send).performClick()
        val cards = awaitValue { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.cluster_all) }
        cards.performClick()
        cards.rootView.requireViewById<View>(R.id.cluster_send).performClick()
        val confirm = awaitValue { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.dialog_confirm) }
        confirm.performClick()

        await { backend.gifts.backpackCount(sender, 501) == 0 && backend.gifts.backpackCount(sender, 502) == 0 }
        assertEquals(100L, backend.gifts.income(receiver))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBagsCardsShowIconNameAndCountApartAndTheTappedOneMarked() {
        backend.gifts.addBackpackItem(sender, 501, "101", "rose card", 4)
        backend.gifts.addBackpackItem(sender, 502, "101", "rose pack", 2)
        val panel = openPanel(1)
        // Matching the parent lets the panel fill the configured screen instead of the 1080x1920
        // that openPanel set.
        panel.layoutParams = panel.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
        // shown returns only views on screen, so the wait ends once both cards are visible.
        val cards = awaitValue { shown(panel, R.id.backpack_item).takeIf { it.size == 2 } }
        tapAt(cards[0], panel)

        cards.forEachIndexed { i, card ->
            val icon = card.requireViewById<View>(R.id.backpack_item_icon)
            // 96 px at 2 px per dp is a 48 dp square icon.
            assertEquals(listOf(96, 96), listOf(icon.width, icon.height))
            val texts = listOf(R.id.backpack_item_name, R.id.backpack_item_num, R.id.backpack_item_surplus, R.id.backpack_item_tip)
                .flatMap { shown(card, it) }.map { it as TextView }.filter { it.text.isNotBlank() }
            assertEquals(3, texts.size)
            // A luminance above 0.5 means light text, readable on the dark panel.
            texts.forEach { assertTrue(Color.luminance(it.currentTextColor) > 0.5f) }
            val rects = (texts + icon).map { v -> Rect().also { v.getGlobalVisibleRect(it) } }
            // Each pair among the three texts and the icon is compared once; no two visible
            // rectangles may overlap.
            rects.forEachIndexed { a, r -> rects.drop(a + 1).forEach { assertTrue("$r over $it", !Rect.intersects(r, it)) } }
            // Only the tapped first card shows a cover_bg with a width.
            assertEquals(i == 0, card.requireViewById<View>(R.id.cover_bg).run { isShown && width > 0 })
        }
    }

    /**
     * setProom(true), a blank GiftModel and a feed whose relateid and publicroom are room1 are all
     * set before showProomGiftPanel receives the single seat of receiver.
     */
    private fun openPanel(tab: Int): ProomGiftPanelView {
        val activity = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().get()
        val panel = ProomGiftPanelView(activity)
        activity.setContentView(panel, ViewGroup.LayoutParams(1080, 1920))
        panel.setProom(true)
        panel.setGiftModel(GiftModel())
        val feed = LiveFeed()
        feed.relateid = "room1"
        feed.publicroom = "room1"
        panel.updateFeedData(receiver, feed)
        panel.showProomGiftPanel(listOf(seat(receiver)), tab, false, true)
        return panel
    }

    /**
     * Measures and lays the tree out at exactly 1080x1920, so views added since the last pass get
     * sizes and can be found and clicked; findGiftItem does the same before its lookup.
     */
    private fun layout(root: View): View {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }

    private fun findGiftItem(root: View): View? {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Returns the parent of the gift's name label as the item to tap; it is null until the
        // list has loaded, which keeps awaitValue polling.
        return root.findViewById<View>(R.id.gift_panel_gift_name)?.parent as View?
    }

    /**
     * Depth-first list of the views with this id that are shown, each parent before its children;
     * a view hidden anywhere above is left out because isShown checks every ancestor.
     */
    private fun shown(root: View, id: Int): List<View> =
        (if (root.id == id && root.isShown) listOf(root) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { shown(root.getChildAt(it), id) } else emptyList()

    /**
     * The same seat shape as in the send tests: a ContentsBean whose content's author has the uid.
     */
    private fun seat(uid: String): ContentsBean {
        val author = AuchorBean()
        author.uid = uid
        val content = ContentBean()
        content.author = author
        val seat = ContentsBean()
        seat.content = content
        return seat
    }
}
