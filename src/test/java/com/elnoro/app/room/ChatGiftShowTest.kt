/*
 * The tests extend ChatTest, whose backend and opened fields they use. The first test adds a type
 * 25 gift whose effect zip is served by the backend, opens a chat, and hooks a listener onto the
 * big-gift wrapper of the chat's GiftGroupFragment. It then sends the gift twice from the panel
 * and checks the event order, the balance and a single download. The other two open the panel with
 * a tap through openGiftPanelWithAFinger at a fixed 360x640dp screen and check layout, taps and
 * text colours. Each test clears the type 25 gift cache, so the panel loads the gifts just added.
 */
package com.elnoro.app.room

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.gift.GiftDialogFragment
import com.elnoro.app.mine.ui.ChargeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.ChatTest
import testsupport.FileServer
import java.util.concurrent.CopyOnWriteArrayList
import testsupport.await
import testsupport.awaitValue
import testsupport.openChat
import testsupport.signInIm
import testsupport.tapAt

/**
 * A big gift sent in a 1-to-1 chat: its show is queued on the chat's gift layer and played through
 * the render engine, its effect fetched from the server once and then taken from the cache. On a
 * 360x640dp phone the chat's gift panel shows its balance off the gifts, and its 充值 and 商城 take a tap;
 * each gift shows its icon, name and price one under the other in light words, the picked one marked.
 */
@RunWith(RobolectricTestRunner::class)
class ChatGiftShowTest : ChatTest() {
    @Test
    fun aBigGiftSentInAChatPlaysItsEffectInTurnFetchedOnce() {
        val me = backend.signUp("13800000611")
        val other = backend.signUp("13800000612")
        // nanoTime makes the effect name unique per run, so no file left from another run shares
        // its name.
        val castle = "castle" + System.nanoTime()
        // The zip holds a config.json whose single image points at a webm named like the effect,
        // and that webm file.
        val zip = FileServer.zip(
            "$castle/config.json", """{"images":[{"width":720,"height":1280,"video":"$castle","repeat":1}]}""",
            "$castle/$castle.webm", "video"
        )
        backend.gifts.addGift(25, "611", "城堡", 10)
        backend.gifts.setEffect("611", backend.audience.putResource("$castle.zip", zip), castle, true)
        backend.gifts.setBalance(me, 100)
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.signInIm(me)
        val chat = openChat(other, opened, "个人主页")
        val fragment = chat.messageFragment!!
        // The layer is usable only once its giftAnimHolder is set, so the poll waits for both the
        // fragment and the holder.
        val layer = awaitValue(tickMs = 50) {
            (fragment.childFragmentManager.findFragmentByTag("GiftGroupFragment") as? GiftGroupFragment)?.takeIf { it.giftAnimHolder != null }
        }
        // A thread-safe list, since the listener writes to it while the test thread polls it.
        val events = CopyOnWriteArrayList<String>()
        layer.giftAnimHolder!!.bigGiftWrapper.setGiftListener(object : IGiftShowListener {
            override fun onShowStart() {
                events.add("start")
            }

            override fun onShowSuccessed() {
                events.add("end")
            }

            // This callback is not recorded, so it does not affect the expected list.
            override fun onGiftBestTime() {}
            override fun onShowGiftError(info: IGiftInfo?) {
                events.add("error")
            }

            override fun onDownloadFailed(info: IGiftInfo?) {
                events.add("download failed")
            }
        })

        fragment.binding!!.ivGift.performClick()
        val panelView = awaitValue(tickMs = 50) { chat.supportFragmentManager.fragments.filterIsInstance<GiftDialogFragment>().singleOrNull() }
            .binding.giftPanelView
        // Laying out the panel makes the gift cell exist; the parent of the gift name is the cell,
        // and clicking it picks that gift.
        awaitValue(tickMs = 50) { layout(panelView).findViewById<View>(R.id.gift_panel_gift_name)?.parent as View? }.performClick()
        val send = panelView.requireViewById<View>(R.id.gift_panel_send_button)
        send.performClick()
        // The first send charges 10 of the 100, leaving 90, before the second send.
        await(tickMs = 50) { backend.gifts.balance(me) == 90L }
        send.performClick()
        // Two shows give four events: a start and an end each.
        await(tickMs = 50) { events.size >= 4 }

        // Both shows played, one after the other, from one download.
        assertEquals(listOf("start", "end", "start", "end"), events)
        // Two sends of 10 from 100 leave 80.
        assertEquals(80L, backend.gifts.balance(me))
        // The zip was fetched once; the second show used the cached effect.
        assertEquals(listOf("$castle.zip"), backend.audience.fetched)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun thePanelsRechargeAndShopTakeTheirTapsAndTheBalanceKeepsOffTheGifts() {
        // One gift named 玫瑰 priced 10, with a balance of 100.
        val panel = openGiftPanelWithAFinger("13800000613", "13800000614", 100, "玫瑰" to 10L)
        val gift = awaitValue(tickMs = 50) { panel.findViewById<View>(R.id.gift_panel_gift_name)?.parent as View? }
        val balance = panel.requireViewById<TextView>(R.id.gift_panel_account_money)
        await(tickMs = 50) { balance.text.toString() == "100" }
        // The balance has a place of its own, off the first gift row.
        val giftAt = Rect().also { assertTrue(gift.getGlobalVisibleRect(it)) }
        // intersect returns true on any overlap, so false means the balance and the first gift do
        // not touch.
        assertFalse(giftAt.intersect(Rect().also { assertTrue(balance.getGlobalVisibleRect(it)) }))

        tapAt(panel.requireViewById(R.id.gift_panel_recharge))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Recharge opens an activity whose className extra names ChargeFragment.
        assertEquals(ChargeFragment::class.java.name, app.nextStartedActivity.getStringExtra("className"))
        tapAt(panel.requireViewById(R.id.gift_panel_shop))
        // The shop opens a web page whose URL contains /m/shop/.
        assertTrue(app.nextStartedActivity.getStringExtra(WebFragment.KEY_URL)!!.contains("/m/shop/"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachGiftShowsItsIconNameAndPriceApartAndThePickedOneIsMarked() {
        val panel = openGiftPanelWithAFinger("13800000615", "13800000616", 500, "麦克风" to 12L, "钻戒" to 200L)
        // Three cells are needed: the red packet's first, then the two gifts.
        val grid = awaitValue(tickMs = 50) { panel.findViewById<RecyclerView>(R.id.gift_page_content)?.takeIf { it.childCount >= 3 } }
        // The first cell is the red packet's.
        tapAt(grid.getChildAt(2).requireViewById(R.id.gift_panel_gift_view), panel.rootView)
        // Adapter positions 1 and 2 are the microphone and the ring, in the order they were added.
        val (mic, ring) = (1..2).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }

        val icon = mic.requireViewById<View>(R.id.gift_panel_gift_view)
        val name = mic.requireViewById<TextView>(R.id.gift_panel_gift_name)
        val price = mic.requireViewById<TextView>(R.id.gift_panel_gift_price)
        assertEquals(listOf("麦克风", "12豆"), listOf(name.text.toString(), price.text.toString()))
        // The icon has a width and is square.
        assertTrue(icon.width > 0 && icon.width == icon.height)
        // Icon, name and price are stacked top to bottom without overlap, and the price ends
        // inside the cell.
        assertTrue(name.top >= icon.bottom && price.top >= name.bottom && price.bottom <= mic.height)
        // Light words on the panel's near-black.
        val balance = panel.requireViewById<TextView>(R.id.gift_panel_account_money)
        val count = panel.requireViewById<TextView>(R.id.tv_chioce_gift_num)
        // A luminance above 0.5 counts as light text.
        assertTrue(listOf(name, price, balance, count).all { Color.luminance(it.currentTextColor) > 0.5f })
        // Only the picked ring shows its cover; the microphone's stays hidden.
        assertFalse(mic.requireViewById<View>(R.id.cover_bg).isShown)
        val cover = ring.requireViewById<View>(R.id.cover_bg)
        assertTrue(cover.isShown && cover.background != null && cover.width > 0)
    }

    /** A chat with the gifts on sale and this balance: a finger on the chat's gift button opens its gift panel. */
    private fun openGiftPanelWithAFinger(mePhone: String, otherPhone: String, balance: Long, vararg gifts: Pair<String, Long>): View {
        val me = backend.signUp(mePhone)
        val other = backend.signUp(otherPhone)
        // Gift ids run from 612 up in the given order, all of type 25, so two gifts get 612 and
        // 613.
        gifts.forEachIndexed { i, (name, price) -> backend.gifts.addGift(25, "${612 + i}", name, price) }
        backend.gifts.setBalance(me, balance)
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.signInIm(me)
        val chat = openChat(other, opened, "个人主页")
        tapAt(chat.messageFragment!!.binding!!.ivGift)
        return awaitValue(tickMs = 50) { chat.supportFragmentManager.fragments.filterIsInstance<GiftDialogFragment>().singleOrNull() }
            .binding.giftPanelView
    }

    private fun layout(root: View): View {
        // Measures the panel at exactly 1080x1920 and lays it out, so its children exist and can
        // be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }
}
