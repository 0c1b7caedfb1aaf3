package com.elnoro.app.room.audience.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.fragment.WebFragment
import com.elnoro.staggered.feed.SealedFeedItem
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.LocalChatRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * A viewer in a room: enters a live room or a password voice room, chats, likes, follows the
 * anchor, leaves, and sees the end page when the anchor closes the room.
 */
@RunWith(RobolectricTestRunner::class)
class AgoraAudienceActivityTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private val controllers = mutableListOf<ActivityController<AgoraAudienceActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        backend.audience.open(AudienceEndpoints.Room("", "chat8001", "20002", "阿明", "", "8001", "1234"))
        me = backend.signUp("13800000021")
        backend.userOf(me).nickname = "看客"
        PreferenceManagerLite.setString("uid", me)
        PreferenceManagerLite.setString("token", backend.issueToken(me))
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客" })
        LocalAuth.INSTANCE.login(LoginInfo(me, "tok"))
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stop()
    }

    private fun open(room: android.os.Bundle): AgoraAudienceActivity {
        val intent = AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), room, 0, false, null)
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        controllers += controller
        return controller.get()
    }

    private fun enterLive(): AgoraAudienceActivity {
        val activity = open(AgoraAudienceActivity.getMPutExtra("7001", "", "feed"))
        awaitMain { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        return activity
    }

    private fun layout(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun chatTexts(activity: AgoraAudienceActivity): List<String> {
        val list = layout(activity.findViewById<RecyclerView>(R.id.audience_chat_list)!!)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.toString()
        }
    }

    @Test
    fun entersALiveRoomSeesTheAnchorAndViewersAndLeaves() {
        val activity = enterLive()

        assertEquals("小雨", activity.findViewById<TextView>(R.id.tv_anchor_nickname)!!.text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_audience_count)!!.text.toString())
        assertEquals(setOf(me), backend.audience.roomOf("7001").viewers)

        // Watching is reported once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        awaitMain { backend.audience.roomOf("7001").watchReports == 1 }

        activity.findViewById<View>(R.id.audience_close)!!.performClick()
        awaitMain { backend.audience.roomOf("7001").viewers.isEmpty() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFeedAnchorOpensItsRoom() {
        val anchor = SealedFeedItem.AnchorItem(emptyList(), "周末一起唱歌", "", "12", "7001", "chat7001",
            SealedFeedItem.AnchorItem.AnchorInfo("20001", "小雨", "", ""))
        val context = RuntimeEnvironment.getApplication()
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.toAudienceBeans(listOf(anchor)), 0, "home")

        val intent = shadowOf(context).nextStartedActivity
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        controllers += controller
        awaitMain { backend.audience.roomOf("7001").viewers.contains(me) }
        assertEquals("home", intent.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("from"))
    }

    @Test
    fun aRoomThatHasEndedCannotBeEntered() {
        backend.audience.close("7001")
        val activity = open(AgoraAudienceActivity.getMPutExtra("7001", "", "feed"))
        awaitMain { activity.isFinishing }
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.audience.roomOf("7001").viewers.isEmpty())
    }

    @Test
    fun aPasswordRoomRefusesAWrongPasswordAndLetsTheRightOneIn() {
        val refused = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "0000") })
        awaitMain { refused.isFinishing }
        assertTrue(backend.audience.roomOf("8001").viewers.isEmpty())

        open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        awaitMain { backend.audience.roomOf("8001").viewers.contains(me) }
    }

    @Test
    fun aVoiceRoomsTopBarShowsItsNameAndIdAndCollectsIt() {
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        awaitMain { activity.findViewById<TextView>(R.id.tv_proom_name)?.text?.isNotEmpty() == true }
        assertEquals("阿明的房间", activity.findViewById<TextView>(R.id.tv_proom_name)!!.text.toString())
        assertEquals("ID:8001", activity.findViewById<TextView>(R.id.tv_proom_id)!!.text.toString())
        // A voice room has no anchor to follow; it is collected instead.
        assertFalse(activity.findViewById<View>(R.id.br_anchor_btn)!!.visibility == View.VISIBLE)
        val collect = activity.findViewById<View>(R.id.br_collect_btn)!!
        assertTrue(collect.visibility == View.VISIBLE)

        collect.performClick()
        awaitMain { backend.audience.roomOf("8001").favoredBy.contains(me) && collect.visibility != View.VISIBLE }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChatLineShowsInTheSendersChatAndReachesTheOtherViewers() {
        val activity = enterLive()
        activity.findViewById<EditText>(R.id.audience_chat_input)!!.setText("主播好")
        activity.findViewById<View>(R.id.audience_send)!!.performClick()
        awaitMain { chatTexts(activity).any { it.endsWith("看客 : 主播好") } }

        // Another viewer of the room gets the line as it was sent.
        val second = enterLive()
        LocalChatRoom.INSTANCE.deliver(LocalChatRoom.INSTANCE.sentTo("chat7001").last())
        awaitMain { chatTexts(second).any { it.endsWith("看客 : 主播好") } }
    }

    @Test
    fun aViewerComingInIsGreetedInTheRoomChat() {
        val activity = enterLive()
        val other = backend.signUp("13800000023")
        backend.userOf(other).nickname = "新人"
        // Another viewer enters the same room through the server.
        java.net.URL(backend.url() + "/live/v2/enter?live_id=7001&token=" + backend.issueToken(other)).readText()
        awaitMain { chatTexts(activity).any { it.endsWith("新人  来了") } }
        // The top bar counts the newcomer among the viewers.
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_audience_count)!!.text.toString())
    }

    @Test
    fun aLikeIsCountedAndShownInTheRoomChat() {
        val activity = enterLive()
        activity.findViewById<View>(R.id.audience_like)!!.performClick()
        awaitMain { chatTexts(activity).any { it.endsWith("看客 点赞了主播") } }
        assertEquals(1L, backend.audience.roomOf("7001").likes)
    }

    @Test
    fun followingTheAnchorHidesTheButtonAndIsKeptByTheServer() {
        val activity = enterLive()
        val follow = activity.findViewById<View>(R.id.br_anchor_btn)!!
        assertTrue(follow.visibility == View.VISIBLE)

        follow.performClick()
        awaitMain { backend.feeds.followings(me).contains("20001") }
        assertFalse(follow.visibility == View.VISIBLE)
    }

    @Test
    fun theHourRankListsTheGiversByBeansAndTheViewersOwnPlace() {
        val other = backend.signUp("13800000022")
        backend.userOf(other).nickname = "大哥"
        backend.audience.giveBeans("7001", other, 520)
        backend.audience.giveBeans("7001", me, 99)
        val activity = enterLive()

        activity.findViewById<View>(R.id.audience_rank_btn)!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.audience_rank_list)!!
        awaitMain { layout(list).childCount == 2 }
        assertEquals("大哥", list.getChildAt(0).findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("看客", list.getChildAt(1).findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("我的排名：2　99豆", activity.findViewById<TextView>(R.id.audience_rank_mine)!!.text.toString())
    }

    @Test
    fun theGameBannerShowsTheRoomCardsAndOpensTheTappedOne() {
        backend.audience.addCard("live_banner", "猜帽子", "", "https://h5.example/game/hat")
        val activity = enterLive()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager)!!
        awaitMain { pager.adapter?.itemCount == 1 }
        assertTrue((pager.parent as View).visibility == View.VISIBLE)

        val page = pager.getChildAt(0) as RecyclerView
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 200, 200)
        page.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebFragment::class.java.name, opened.getStringExtra("className"))
        assertEquals("https://h5.example/game/hat", opened.getStringExtra(WebFragment.KEY_URL))
    }

    @Test
    fun sharingTheRoomSendsItsLinkAndIsCounted() {
        val activity = enterLive()
        activity.findViewById<View>(R.id.audience_share)!!.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("longmaoapp://longmaoapp.com/goto/live?live_id=7001"))
        awaitMain { backend.audience.roomOf("7001").shares == 1 }
    }

    @Test
    fun whenTheAnchorClosesTheRoomTheViewerSeesTheEndPageWithOtherLiveRooms() {
        backend.audience.open(AudienceEndpoints.Room("7002", "chat7002", "20003", "阿花", "", "", ""))
        val activity = enterLive()
        backend.audience.close("7001")
        awaitMain { activity.findViewById<View>(R.id.audience_finish)!!.visibility == View.VISIBLE }
        assertEquals("小雨", activity.findViewById<TextView>(R.id.m_auchor_name)!!.text.toString())
        val popularity = activity.findViewById<View>(R.id.m_popularity_data)!!
        assertEquals("1", popularity.findViewById<TextView>(R.id.tvValue)!!.text.toString())
        assertEquals("本场最高人气", popularity.findViewById<TextView>(R.id.tvDesc)!!.text.toString())

        // The other live room is recommended, under its anchor's name, and opens on a tap.
        val list = activity.findViewById<RecyclerView>(R.id.m_recommend_list)!!
        awaitMain { layout(list).childCount == 1 }
        assertEquals("阿花", list.getChildAt(0).findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("7002", next.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("live_id"))

        activity.findViewById<View>(R.id.top_bar_right_img)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEndPageFollowsTheAnchor() {
        val activity = enterLive()
        backend.audience.close("7001")
        awaitMain { activity.findViewById<View>(R.id.audience_finish)!!.visibility == View.VISIBLE }
        val follow = activity.findViewById<View>(R.id.m_follow)!!
        assertTrue(follow.visibility == View.VISIBLE)
        follow.performClick()
        awaitMain { backend.feeds.followings(me).contains("20001") }
        awaitMain { activity.findViewById<View>(R.id.m_unfollow)!!.visibility == View.VISIBLE }
        assertFalse(follow.visibility == View.VISIBLE)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not shown in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
