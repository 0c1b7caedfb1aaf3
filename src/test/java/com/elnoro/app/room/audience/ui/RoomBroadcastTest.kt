/*
 * Drives a viewer's room page for room 7001 against a local backend that also has room 7002 open,
 * and checks what reaches 7001 apart from its own chat traffic: a world gift sent in 7002, items
 * the server pushes into the chat, and a dialog the server asks for. setUp must finish its two
 * waits before any test runs, because the tests look up views and viewers that exist only after
 * the join. tearDown undoes the shared state each test leaves behind: the choreographer pause, the
 * activity, the sign-in and the saved user.
 */
package com.elnoro.app.room.audience.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.netease.nimlib.sdk.auth.LocalAuth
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testsupport.fetch
import testsupport.await
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/**
 * What the server tells a viewer's room beyond its own chat: the world channel's broadcast of a big
 * gift sent in another live room (a tap takes the viewer there) and a dialog the room is asked to show.
 */
@RunWith(RobolectricTestRunner::class)
class RoomBroadcastTest {
    /**
     * A new backend is started in setUp and stopped in tearDown, so rooms, users and balances
     * never carry over from one test to the next.
     */
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<AgoraAudienceActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        // The second room gives the world gift a room to be sent in and gives the banner tap a
        // room to go to.
        backend.audience.open(AudienceEndpoints.Room("7002", "chat7002", "20002", "阿花", "", "", ""))
        // The returned id is the key for userOf, issueToken and the room's viewers set.
        val me = backend.signUp("13800000051")
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7001", "", "feed"), 0, false, null)).setup()
        // The first test later checks that the viewer set becomes empty, which proves the viewer
        // left only because this join happened first.
        await(tickMs = 50) { backend.audience.roomOf("7001").viewers.contains(me) }
        // The room's page is bound to the room (its banners and chat in place).
        await(tickMs = 50) { controller.get().findViewById<View>(R.id.world_banner) != null }
    }

    @After
    fun tearDown() {
        // Some tests pause the choreographer, and it is resumed here before the activity goes
        // through its lifecycle.
        ShadowChoreographer.setPaused(false)
        // The activity is torn down in Android's order, pause then stop then destroy, before the
        // backend it talks to is stopped.
        controller.pause().stop().destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aWorldGiftInAnotherRoomCrossesThisRoomsBannerAndATapGoesThere() {
        backend.gifts.addGift(1, "g9", "城堡", 10)
        backend.audience.setWorldGift("g9", 8)
        val fan = backend.signUp("13800000052")
        backend.userOf(fan).nickname = "老铁"
        // The sender needs a balance to pay for the gift.
        backend.gifts.setBalance(fan, 100)

        // Animation frames follow the looper's clock, so the banner's slide can be watched.
        ShadowChoreographer.setPaused(true)
        // The gift goes to room 7002's anchor, not to the viewer's room, so it can reach 7001 only
        // through the world broadcast.
        fetch(backend.url() + "/proom/sendGift?giftid=g9&receiver=20002&feedid=7002&token=" + backend.issueToken(fan))
        val activity = controller.get()
        val banner = activity.findViewById<View>(R.id.world_banner)!!
        await(tickMs = 50) { banner.visibility == View.VISIBLE }
        // The banner text is the sender's nickname, 送给, the receiver's name and the gift name.
        assertEquals("老铁 送给 阿花 城堡", banner.findViewById<TextView>(R.id.tv_count_down)!!.text.toString())

        banner.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("7002", next.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("live_id"))
        // Going to the other room also finishes this one, so the viewer leaves 7001 on the
        // backend.
        assertTrue(activity.isFinishing)
        await(tickMs = 50) { backend.audience.roomOf("7001").viewers.isEmpty() }
    }

    @Test
    fun theRoomsSystemMessageNoticeHeadlineAndAUsersBehaviourShowInItsChatAndTheHeadlineOpensItsGame() {
        // Four items are pushed into room 7001. Each has a type code and a payload map, and the
        // checks below match each one's text in the chat.
        backend.audience.tell("7001", 10005, mapOf("text" to "请文明发言"))
        backend.audience.tell("7001", 119, mapOf("liveid" to "7001", "authorid" to "20001", "notice" to "今晚九点抽奖", "freq" to ""))
        backend.audience.tell("7001", 11015, mapOf("game_content" to "猜帽子开局了", "game_url" to "https://h5.example/game/hat"))
        backend.audience.tell("7001", 10004, mapOf("uid" to "20009", "user_name" to "老铁", "text" to " 关注了主播", "fold" to false))

        val list = controller.get().findViewById<RecyclerView>(R.id.audience_chat_list)!!
        // RecyclerView creates no child views until it is measured and laid out, so without this
        // the list has zero children and the wait below can never pass.
        fun texts(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.toString() }
        }
        await(tickMs = 50) {
            val shown = texts()
            shown.contains("请文明发言") && shown.contains("直播公告 : 今晚九点抽奖") && shown.contains("猜帽子开局了") &&
                shown.any { it.endsWith("老铁 关注了主播") }
        }
        // A tap on the headline opens its game's page.
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.content)!!.text.toString() == "猜帽子开局了" }.performClick()
        // The game page is opened with the headline's game_url passed under WebFragment.KEY_URL.
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals("https://h5.example/game/hat", opened.getStringExtra(com.elnoro.app.fragment.WebFragment.KEY_URL))
    }

    @Test
    fun theServerAsksTheRoomToShowADialog() {
        backend.audience.dialog("7001", "活动提醒", "今晚八点开启抽奖", "知道了")
        // The wait is on the title view, not just on the dialog, so the asserts read a dialog that
        // has been built from this layout.
        await(tickMs = 50) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("活动提醒", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("今晚八点开启抽奖", dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        assertEquals("知道了", dialog.findViewById<TextView>(R.id.joinNewRoom)!!.text.toString())
    }
}
