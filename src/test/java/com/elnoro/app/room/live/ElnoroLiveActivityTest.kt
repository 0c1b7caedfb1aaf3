package com.elnoro.app.room.live

import android.view.View
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.app.mine.utils.KickUtils
import com.bralefen.bean.AuchorMeBean
import android.os.Bundle
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomInfoFragment
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchParams
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchService
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatAdapter
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.LocalChatRoom
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.elnoro.app.App
import org.robolectric.RuntimeEnvironment
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.postAs
import testsupport.signInAs
import testsupport.stopWhenAnswered

@RunWith(RobolectricTestRunner::class)
class ElnoroLiveActivityTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000111")
        backend.signInAs(uid)
        // The host is signed in: the prepare page names the room after them.
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "host$uid" })
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun hostGoesLiveThenClosesTheRoomAndSeesTheEndPage() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()

        activity.startLive("my room", null, null)
        await { activity.state == 1 }

        val live = backend.lives.openLiveOf(uid)
        assertNotNull(live)
        assertEquals("pushing", live!!.state)
        assertEquals("my room", live.title)
        assertEquals(live.liveId, activity.liveModel().liveInfo?.liveId)
        val viewer = backend.signUp("13800000113")
        assertEquals(0, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))

        activity.findViewById<View>(R.id.iv_live_close)!!.performClick()
        await { activity.isFinishing }

        assertEquals("closed", backend.lives.live(live.liveId).state)
        assertTrue(!backend.audience.roomOf(live.liveId).live)
        assertEquals(1505, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveEndActivity::class.java.name, next.component?.className)
        val end = Robolectric.buildActivity(LiveEndActivity::class.java, next).setup().get()
        assertEquals("0", end.findViewById<TextView>(R.id.tv_end_beans)!!.text.toString())
        assertEquals("1", end.findViewById<TextView>(R.id.tv_end_watches)!!.text.toString())
        assertEquals(activity.getString(R.string.live_end_title), end.findViewById<TextView>(R.id.tv_end_title)!!.text.toString())
        end.finish()
        controller.destroy()
    }

    @Test
    fun hostKicksAViewerOutButNotHimself() {
        val viewer = backend.signUp("13800000112")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await { activity.state == 1 }
        val live = backend.lives.openLiveOf(uid)!!
        assertEquals(0, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))
        assertTrue(viewer in backend.audience.roomOf(live.liveId).viewers)

        var result: AuchorMeBean? = null
        KickUtils.kickToUser(live.liveId, viewer) { result = it }
        await { result != null }
        assertEquals(0, result!!.errno)
        assertTrue(viewer !in backend.audience.roomOf(live.liveId).viewers)
        assertTrue(viewer in live.kicked)

        result = null
        KickUtils.kickToUser(live.liveId, uid) { result = it }
        await { result != null }
        assertEquals(3102, result!!.errno)
        assertTrue(uid !in live.kicked)
        controller.destroy()
    }

    @Test
    fun hostWaitingForARandomPkCancelsItFromThePanel() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await { activity.state == 1 }
        val liveId = activity.liveModel().liveInfo!!.liveId
        var switched = false
        PkRandomSwitchService.instance.run(PkRandomSwitchParams(true, liveId)) { switched = it.isRight }
        await { switched }
        assertTrue(backend.lives.waitingForRandomPk(liveId))

        val panel = PkRandomInfoFragment().apply {
            arguments = Bundle().apply { putString("live_id", liveId) }
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.liveVideoFragment, panel).commitNow()
        panel.requireView().findViewById<View>(com.elnoro.chat.R.id.btn_switch)!!.performClick()
        await { !panel.isAdded }

        assertTrue(!backend.lives.waitingForRandomPk(liveId))
        controller.destroy()
    }

    /** The host's room, gone live with the IM signed in, once [ready] holds for it. */
    private fun goLiveSignedIn(ready: (ElnoroLiveActivity) -> Boolean = { true }): ActivityController<ElnoroLiveActivity> {
        (RuntimeEnvironment.getApplication() as App).initSDK()
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        controller.get().startLive("my room", null, null)
        await { controller.get().state == 1 && ready(controller.get()) }
        return controller
    }

    private fun chats(activity: ElnoroLiveActivity): List<RoomChat> =
        ((activity.liveMainFragment?.chatFragment?.view as? RecyclerView)?.adapter as? RoomChatAdapter)?.chats.orEmpty()

    @Test
    fun theHostsRoomShowsNewcomersChatLinesAndGifts() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!

        val viewer = backend.signUp("13800000114")
        backend.userOf(viewer).nickname = "看客"
        assertEquals(0, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))
        await { chats(activity).any { it is RoomChat.Coming && it.user.uid == viewer } }

        // The viewer's line, as their app puts it into the room's chat room.
        val line = ChatRoomMessageBuilder.createChatRoomCustomMessage(live.chatRoomId,
            TextWithRoleAttachment(false, "主播好", "看客", uid = viewer)) as LocalChatRoomMessage
        line.sentBy(viewer)
        LocalChatRoom.INSTANCE.deliver(line)
        await { chats(activity).any { it is RoomChat.TextChat && it.text == "主播好" && it.user.nickName == "看客" } }

        backend.gifts.addGift(1, "101", "rose", 10)
        backend.gifts.setBalance(viewer, 100)
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "platform" to "1", "receiver" to uid, "feedid" to live.liveId, "giftid" to "101").getInt("errno"))
        await { chats(activity).any { it is RoomChat.SendGiftChat && it.giftName == "rose" && it.user.uid == viewer } }
        controller.destroy()
    }

    @Test
    fun anotherHostsPkInvitationIsAcceptedFromTheDialog() {
        val controller = goLiveSignedIn()
        val activity = controller.get()
        val liveId = activity.liveModel().liveInfo!!.liveId

        val other = backend.signUp("13800000115")
        backend.userOf(other).nickname = "对手"
        val otherLive = backend.postAs(other, "/live/v2/create", "title" to "other room").getJSONObject("data").getJSONObject("live").getString("liveid")
        assertEquals(0, backend.postAs(other, "/pk/linkPk/invite", "live_id" to otherLive, "receiver" to uid).getInt("errno"))
        await { (ShadowDialog.getLatestDialog() as? ChoiceDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as ChoiceDialog
        assertTrue(dialog.findViewById<TextView>(com.netease.biz_live.R.id.tv_dialog_content)!!.text.contains("对手"))

        dialog.findViewById<View>(com.netease.biz_live.R.id.tv_dialog_positive)!!.performClick()
        await { backend.lives.pkOf(liveId) != null }
        assertTrue(!dialog.isShowing)

        // The PK page shows over the host's room: the other host, and the scores as gifts come in.
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.x)?.text?.toString() == "对手" }
        val viewer = backend.signUp("13800000116")
        backend.gifts.addGift(1, "101", "rose", 10)
        backend.gifts.setBalance(viewer, 100)
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "receiver" to uid, "giftid" to "101").getInt("errno"))
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.my_score)!!.text.toString() == "10" }
        assertEquals("0", activity.findViewById<TextView>(R.id.other_score)!!.text.toString())
        controller.destroy()
    }
    @Test
    fun aViewersLikesShowInTheHostsRoom() {
        val controller = goLiveSignedIn { it.liveMainFragment?.praiseFragment != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val viewer = backend.signUp("13800000116")
        backend.userOf(viewer).nickname = "粉丝"

        assertEquals(0, backend.postAs(viewer, "/live/praise", "live_id" to live.liveId, "count" to "3").getInt("errno"))
        await { chats(activity).any { it is RoomChat.RoomPraiseChat && it.user.uid == viewer && it.times == 3 } }
        controller.destroy()
    }

    @Test
    fun theServerEndingTheLiveClosesTheHostsRoomAndTellsWhy() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!

        backend.audience.close(live.liveId)
        await { activity.isFinishing }

        assertEquals("closed", backend.lives.live(live.liveId).state)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveEndActivity::class.java.name, next.component?.className)
        val end = Robolectric.buildActivity(LiveEndActivity::class.java, next).setup().get()
        assertEquals("主播已下播", end.findViewById<TextView>(R.id.tv_end_reason)!!.text.toString())
        assertEquals(activity.getString(R.string.live_end_title), end.findViewById<TextView>(R.id.tv_end_title)!!.text.toString())
        end.finish()
        controller.destroy()
    }
    @Test
    fun aViewersFlyMessageFliesAcrossTheHostsRoom() {
        val controller = goLiveSignedIn { it.liveMainFragment?.flyFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val lane = activity.liveMainFragment!!.flyFragment!!.requireView() as android.view.ViewGroup
        val flown = mutableListOf<View>()
        lane.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                flown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val viewer = backend.signUp("13800000117")
        backend.userOf(viewer).nickname = "飞哥"

        backend.audience.fly(live.liveId, viewer, "主播加油")
        await { flown.isNotEmpty() }
        assertEquals("主播加油", flown.first().findViewById<TextView>(com.elnoro.chat.R.id.fly_text)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun aWorldGiftSentInAnotherRoomCrossesTheHostsBanner() {
        (RuntimeEnvironment.getApplication() as App).initSDK()
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        backend.audience.open(AudienceEndpoints.Room("7102", "chat7102", "20002", "阿花", "", "", ""))
        backend.gifts.addGift(1, "g9", "城堡", 10)
        backend.audience.setWorldGift("g9", 8)
        val fan = backend.signUp("13800000118")
        backend.userOf(fan).nickname = "老铁"
        backend.gifts.setBalance(fan, 100)
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await { activity.state == 1 && activity.liveMainFragment?.worldFragment?.view != null }

        // Animation frames follow the looper's clock, so the banner's slide can be watched.
        ShadowChoreographer.setPaused(true)
        java.net.URL(backend.url() + "/proom/sendGift?giftid=g9&receiver=20002&feedid=7102&token=" + backend.issueToken(fan)).readText()
        val banner = activity.liveMainFragment!!.worldFragment!!.requireView().findViewById<View>(R.id.world_banner)!!
        await { banner.visibility == View.VISIBLE }
        assertEquals("老铁 送给 阿花 城堡", banner.findViewById<TextView>(R.id.tv_count_down)!!.text.toString())
        controller.destroy()
    }
}
