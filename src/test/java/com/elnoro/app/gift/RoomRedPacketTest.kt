/*
 * Enters AgoraAudienceActivity for room 7101, which setUp opens on the LocalBackend's audience
 * endpoints, as the signed-in viewer me. Two tests have another user send a packet through the
 * server's HTTP endpoint before entering the room; two send one from the gift panel's red packet
 * form. dialogView finds the newest dialog holding a given view, and layout sizes the panel so its
 * items exist. Results are checked through server balances and packet codes and through the room's
 * packet row. tearDown destroys the activity built by enterRoom, so each test has to call
 * enterRoom.
 */
package com.elnoro.app.gift

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.netease.nimlib.sdk.auth.LocalAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.fetch
import testsupport.await
import testsupport.awaitValue
import testsupport.openTapGuards
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/**
 * Red packets in a viewer's live room: one sent from the gift panel's red packet item is paid on
 * the server; one sent by another user shows in the room and is grabbed once, its share going to
 * the viewer's balance.
 */
@RunWith(RobolectricTestRunner::class)
class RoomRedPacketTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    /**
     * Set only by enterRoom and read by tearDown, so enterRoom must run in every test.
     */
    private lateinit var controller: ActivityController<AgoraAudienceActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Opens room 7101 on the server. The send URLs and the intent built in enterRoom use the
        // same id.
        backend.audience.open(AudienceEndpoints.Room("7101", "chat7101", "20101", "小雨", "", "", ""))
        me = backend.signUp("13800000741")
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
        // The panels' tap guards outlive a test.
        openTapGuards()
        // A server clock gone stale (set long ago in the run) is calibrated by the room's sync as it is entered.
        TimeCalibrationUtils.offset -= 600_000
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    private fun enterRoom() {
        // getMPutExtra carries room id 7101, the room that setUp opened on the server.
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7101", "", "feed"), 0, false, null)).setup()
    }

    /** The view of the shown dialog holding [id], once shown. */
    private fun dialogView(id: Int): View = awaitValue(tickMs = 50) {
        // Keeps the CustomDialog holders that have a view and returns the last one containing id.
        // Matching by id picks the form over the gift panel that is still shown beneath it.
        controller.get().supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view }.lastOrNull { it.findViewById<View>(id) != null }
    }

    private fun layout(root: View): View {
        // Exact 1080 by 1920 specs make the panel lay out its gift items so that findViewById can
        // reach them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }

    @Test
    fun aRedPacketSentByAnotherUserIsGrabbedOnceInTheRoom() {
        val sender = backend.signUp("13800000742")
        backend.userOf(sender).nickname = "老板"
        backend.gifts.setBalance(sender, 1000)
        // 100 beans in 2 shares with no delay: each share is 50, and the sender's 1000 drops to
        // 900.
        fetch(backend.url() + "/live/redPacket/send?live_id=7101&amount=100&num=2&delay=0&token=" + backend.issueToken(sender))
        val code = backend.gifts.roomRedPacketCodes().single()

        enterRoom()
        val packets = awaitValue { controller.get().findViewById<View>(R.id.audience_red_packets) }
        await(tickMs = 50) { packets.visibility == View.VISIBLE }
        // Tapping the large packet view in the audience row opens the grab dialog.
        packets.findViewById<View>(R.id.cl_red_large)!!.performClick()

        val dialog = dialogView(R.id.btn_open)
        // The dialog names the sender by the nickname set above.
        assertEquals("老板", dialog.findViewById<TextView>(R.id.tv_nickname)!!.text.toString())
        val open = dialog.findViewById<View>(R.id.btn_open)!!
        // The open button is awaited enabled before the tap.
        await(tickMs = 50) { open.isEnabled }
        open.performClick()

        await(tickMs = 50) { backend.gifts.balance(me) == 50L }
        // The server records one share of 50 for me under the single packet code.
        assertEquals(50L, backend.gifts.roomRedPacketGrab(code, me))
        await(tickMs = 50) { dialog.findViewById<TextView>(R.id.tv_result)!!.text.toString() == "抢到50豆" }
        // Opened here, it leaves the room's red packets; the server keeps the other share.
        await(tickMs = 50) { packets.visibility == View.GONE }
        assertEquals(900L, backend.gifts.balance(sender))
    }

    @Test
    fun aDelayedRedPacketCountsDownAndOpensWhenItsTimeComes() {
        val sender = backend.signUp("13800000743")
        backend.gifts.setBalance(sender, 1000)
        // delay=3 gives this packet a countdown before it can be grabbed, and the dialog shows
        // that countdown.
        fetch(backend.url() + "/live/redPacket/send?live_id=7101&amount=100&num=2&delay=3&token=" + backend.issueToken(sender))

        enterRoom()
        val packets = awaitValue { controller.get().findViewById<View>(R.id.audience_red_packets) }
        await(tickMs = 50) { packets.visibility == View.VISIBLE }
        packets.findViewById<View>(R.id.cl_red_large)!!.performClick()
        val dialog = dialogView(R.id.btn_open)
        val open = dialog.findViewById<View>(R.id.btn_open)!!
        val countdown = dialog.findViewById<TextView>(R.id.tv_countdown)!!
        // While it counts down, the label ends with 后开抢 and the open button stays disabled.
        await(tickMs = 50) { countdown.text.endsWith("后开抢") }
        assertEquals(false, open.isEnabled)
        // The server clock ticks each second: at the countdown's end the button opens.
        await(timeoutMs = 30_000, tickMs = 1000) { open.isEnabled }
        // Once the button opens, the countdown label is empty.
        assertEquals("", countdown.text.toString())
    }

    @Test
    fun aRedPacketSentFromTheGiftPanelIsPaidOnTheServer() {
        // Type 25 is seeded and its cache cleared, so the panel loads this list from the server.
        backend.gifts.addGift(25, "101", "rose", 10)
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.gifts.setBalance(me, 500)
        // Amount bounds 10 to 10000, share bounds 1 to 50 and a delay of 180. The form's delay
        // label is expected to read 3分钟后可抢 with this config.
        backend.setConfig("world_red_packet_config", """{"amount":{"min":10,"max":10000,"alerts":[{"amount":5000,"title":"大额红包"}]},"num":{"min":1,"max":50},"delay":180}""")

        enterRoom()
        // The gift button opens the panel once the room is entered.
        await(tickMs = 50) { controller.get().findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        controller.get().findViewById<View>(R.id.audience_gift)!!.performClick()
        val panel = dialogView(com.bralefen.R.id.gift_panel_send_button)
        // The panel's first item outside a voice room is the red packet.
        var item: View = awaitValue(tickMs = 50) { layout(panel).findViewById<View>(com.bralefen.R.id.gift_panel_gift_name) }
        // The name view has no click listener, so the loop climbs through its parents to the item
        // view that has one.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()

        // The red packet form is the dialog holding tv_delay, found above the panel.
        val form = dialogView(R.id.tv_delay)
        assertEquals("3分钟后可抢", form.findViewById<TextView>(R.id.tv_delay)!!.text.toString())
        form.findViewById<EditText>(R.id.et_red_number)!!.setText("2")
        form.findViewById<EditText>(R.id.et_red_money)!!.setText("100")
        // tv_now is tapped before btn_send, and the packet is then sent as 2 shares of 100 in all.
        form.findViewById<View>(R.id.tv_now)!!.performClick()
        form.findViewById<View>(R.id.btn_send)!!.performClick()

        // 500 minus the 100 sent leaves 400, and one packet code then exists on the server.
        await(tickMs = 50) { backend.gifts.balance(me) == 400L }
        assertEquals(1, backend.gifts.roomRedPacketCodes().size)
        // Sent, it shows in the room like any other.
        val packets = awaitValue { controller.get().findViewById<View>(R.id.audience_red_packets) }
        await(tickMs = 50) { packets.visibility == View.VISIBLE }
    }

    @Test
    fun aConfigWithoutAmountBoundsStillLetsARedPacketBeSent() {
        backend.gifts.addGift(25, "101", "rose", 10)
        GiftManagerCache.getInstance().clearCacheByType(25)
        backend.gifts.setBalance(me, 1500)
        // An empty object, with no amount, num or delay keys for the form to read.
        backend.setConfig("world_red_packet_config", "{}")

        enterRoom()
        // As in the previous test, the anchor nickname is awaited before the gift button is
        // tapped.
        await(tickMs = 50) { controller.get().findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        controller.get().findViewById<View>(R.id.audience_gift)!!.performClick()
        val panel = dialogView(com.bralefen.R.id.gift_panel_send_button)
        var item: View = awaitValue(tickMs = 50) { layout(panel).findViewById<View>(com.bralefen.R.id.gift_panel_gift_name) }
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()

        // The default bounds hold: 10 shares of 1000 beans are paid.
        val form = dialogView(R.id.tv_delay)
        form.findViewById<EditText>(R.id.et_red_number)!!.setText("10")
        form.findViewById<EditText>(R.id.et_red_money)!!.setText("1000")
        form.findViewById<View>(R.id.tv_now)!!.performClick()
        form.findViewById<View>(R.id.btn_send)!!.performClick()
        // 1500 minus the 1000 sent leaves 500, so the wait passes only once the server has taken
        // the payment.
        await(tickMs = 50) { backend.gifts.balance(me) == 500L }
    }
}
