/*
 * Exercises the host side of a live room against an in-process backend: going live and closing,
 * the viewer, rank, guard and fan panels, random and invited PK, video pushes over CDN and RTC,
 * beauty, chat input, fly messages, world gifts, wishes, dance countdowns and the message tool.
 * Each test builds ElnoroLiveActivity, usually calls startLive and waits for state 1, then clicks
 * or taps views while other accounts call the backend. It checks both the backend's records and
 * the views. The helpers goLiveWith and goLiveSignedIn bring the room live, laidOut and
 * levelOfLine force list layout, and withBeautyModels marks the beauty models ready.
 */
package com.elnoro.app.room.live

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.EditText
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import testsupport.signInViewer
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.viewmodel.MyViewModel
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.bralefen.bean.AuchorMeBean
import android.os.Bundle
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomInfoFragment
import com.elnoro.app.room.live.wish.AnchorWishFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.app.room.live.main.bottom.tools.MessageDialogFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.elnoro.app.room.live.wish.gift.WishGiftFragment
import com.elnoro.app.room.live.wish.gift.DanceGiftFragment
import com.elnoro.app.room.live.wish.gift.WishGiftItem
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchParams
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchService
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatAdapter
import com.elnoro.app.room.chat.RoomUser
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.LocalChatRoom
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.elnoro.app.App
import org.robolectric.RuntimeEnvironment
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.fansgroup.FansGroupDialog
import com.elnoro.fansgroup.FansGroupFragment
import com.elnoro.uichat.ElnoroMessageFragment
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
import testsupport.fetch
import testsupport.await
import testsupport.awaitValue
import testsupport.openTapGuards
import testsupport.pickThroughThePickerPage
import com.meltalio.roomdance.DanceFragment
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import java.io.File
import com.elnoro.baselibrary.utils.MMKVUtils
import testsupport.clearChat
import testsupport.signInIm
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import com.elnoro.app.room.live.beauty.BeautySettingsFragment
import com.elnoro.chat.roomlive.LinkInfo
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.core.avatar.model.Scene
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar
import com.netease.biz_live.yunxin.live.anchor.ui.BeautyRes
import com.netease.biz_live.yunxin.live.dialog.BeautyDialog
import com.netease.biz_live.yunxin.live.facebeauty.FaceBeautyFragment
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import testsupport.postAs
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.tapAt
import testsupport.idle
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowView
import com.elnoro.app.room.live.main.bottom.pk.invite.SealedPkAnchor
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteFragment
import com.netease.biz_live.yunxin.live.dialog.BeautyItem
import org.robolectric.annotation.GraphicsMode
import testsupport.offScreenTaps
import testsupport.tapAt
import testsupport.idle

/**
 * Every test shares the backend and host uid from setUp. State held outside the instance, such as
 * MMKV keys, the choreographer pause and static fields like MiniTopListUtils.currentPosition, has
 * to be reset in tearDown or in the helpers, or it leaks into the next test.
 */
@RunWith(RobolectricTestRunner::class)
class ElnoroLiveActivityTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        // The host account is created and signed in before any activity is built; tests that later
        // sign in as a viewer switch back with signInAs(uid) before the host acts.
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000111")
        backend.signInAs(uid)
        // The host is signed in: the prepare page names the room after them.
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "host$uid" })
    }

    @After
    fun tearDown() {
        // The world-gift test pauses the choreographer through a static call, so the pause is
        // lifted here even when that test fails partway.
        ShadowChoreographer.setPaused(false)
        // MMKV outlives the activity and the test, so this dance flag is turned back off before
        // the next test.
        MMKVUtils.getMMKV().putBoolean("KEY_OPENDANCE", false)
        // The chat input's fly switch is kept across inputs.
        MMKVUtils.getMMKV().putBoolean("state_image_btn_fly", false)
        // The saved user and the IM login are cleared last, after each test has destroyed its
        // activity, so the next setUp starts signed out.
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun hostGoesLiveThenClosesTheRoomAndSeesTheEndPage() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()

        // startLive is called directly with a title and two nulls; the backend record is read only
        // after state reaches 1.
        activity.startLive("my room", null, null)
        await { activity.state == 1 }

        // The backend's open live for the host must be pushing, must carry the title given to
        // startLive, and must share its id with the activity's model.
        val live = backend.lives.openLiveOf(uid)
        assertNotNull(live)
        assertEquals("pushing", live!!.state)
        assertEquals("my room", live.title)
        assertEquals(live.liveId, activity.liveModel().liveInfo?.liveId)
        val viewer = backend.signUp("13800000113")
        // One viewer enters while the room is live, which is why the end page counts 1 watch
        // below.
        assertEquals(0, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))

        activity.findViewById<View>(R.id.iv_live_close)!!.performClick()
        await { activity.isFinishing }

        // After closing, the backend marks the live closed and the audience room not live, and a
        // new enter returns errno 1505 instead of 0.
        assertEquals("closed", backend.lives.live(live.liveId).state)
        assertTrue(!backend.audience.roomOf(live.liveId).live)
        assertEquals(1505, backend.postAs(viewer, "/live/v2/enter", "live_id" to live.liveId).getInt("errno"))
        // The intent the activity started on close is taken from the shadow and used to build the
        // end page by hand.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveEndActivity::class.java.name, next.component?.className)
        val end = Robolectric.buildActivity(LiveEndActivity::class.java, next).setup().get()
        // No beans were given, so the beans label reads 0; the single viewer who entered makes the
        // watches label read 1.
        assertEquals("0", end.findViewById<TextView>(R.id.tv_end_beans)!!.text.toString())
        assertEquals("1", end.findViewById<TextView>(R.id.tv_end_watches)!!.text.toString())
        assertEquals(activity.getString(R.string.live_end_title), end.findViewById<TextView>(R.id.tv_end_title)!!.text.toString())
        end.finish()
        controller.destroy()
    }

    /** The host's room gone live, with [viewer] in it. */
    private fun goLiveWith(viewer: String): Pair<ActivityController<ElnoroLiveActivity>, String> {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        controller.get().startLive("my room", null, null)
        // Waiting for viewBinding as well ensures the main fragment's buttons exist before the
        // callers click them.
        await { controller.get().state == 1 && controller.get().liveMainFragment?.viewBinding() != null }
        val liveId = backend.lives.openLiveOf(uid)!!.liveId
        // The viewer must enter with errno 0, so the lists opened later have exactly one entry to
        // find.
        assertEquals(0, backend.postAs(viewer, "/live/v2/enter", "live_id" to liveId).getInt("errno"))
        // The panels' fast-tap guard and the rank dialog's last tab outlive a test.
        openTapGuards()
        // The rank dialog's tab is a static field; setting it to 0 makes every test open the
        // dialog on the same tab.
        MiniTopListUtils.currentPosition = 0
        return controller to liveId
    }

    /**
     * RecyclerView adds child views only while laying out, and nothing lays out views here. The
     * list is therefore measured at exactly 1080 wide and at most 1920 high, then laid out, and
     * childCount counts the rows that fit. Callers run it inside await, so it is laid out again on
     * each poll as data arrives.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theHostOpensTheRoomsOnlineViewers() {
        val viewer = backend.signUp("13800000114")
        // The nickname is set before the viewer enters, so the online list shows it on the
        // viewer's row.
        backend.userOf(viewer).nickname = "路人"
        val (controller, _) = goLiveWith(viewer)

        controller.get().findViewById<View>(R.id.iv_live_online)!!.performClick()
        // awaitValue polls until the newest dialog holds the list; the await after it lays the
        // list out until exactly one row is there.
        val list = awaitValue { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.my_recycler_view) }
        await { laidOut(list).childCount == 1 }
        assertEquals("路人", list.getChildAt(0).findViewById<TextView>(R.id.txtNickname)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun theHostPutsAViewerOutFromTheirCardAndTheViewerIsToldAndLeaves() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        controller.get().startLive("my room", null, null)
        await { controller.get().state == 1 && controller.get().liveMainFragment?.viewBinding() != null }
        val live = backend.lives.openLiveOf(uid)!!
        // The viewer's phone enters the room.
        val viewer = backend.signUp("13800000112")
        // The viewer signs in so the audience activity runs as them; the host is signed back in
        // once that room has loaded, before any host click.
        backend.signInViewer(viewer)
        val room = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra(live.liveId, "", "feed"), 0, false, null)).setup()
        // A non-empty anchor nickname in the viewer's room shows its data has loaded.
        await { room.get().findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        backend.signInAs(uid)
        openTapGuards()

        // The host opens the viewer's card from the online list and puts them out from its menu.
        controller.get().findViewById<View>(R.id.iv_live_online)!!.performClick()
        val list = awaitValue { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.my_recycler_view) }
        await { laidOut(list).childCount == 1 }
        // Tapping the only row opens that viewer's mini card.
        list.getChildAt(0).performClick()
        // The card's binding is polled until its nickname is filled, so the more button is clicked
        // only after the card's data has arrived.
        awaitValue { MiniUserInfoUtils.binding?.takeIf { it.tvMiniNickname.text.isNotEmpty() } }.ivMore.performClick()
        val menu = ShadowAlertDialog.getLatestAlertDialog().listView
        // The kick-out item is found by its string rather than by position; first() throws if the
        // menu lacks it.
        shadowOf(menu).performItemClick((0 until menu.adapter.count).first { menu.adapter.getItem(it) == room.get().getString(com.elnoro.chat.R.string.mini_card_kick_out) })

        // The viewer's room finishing, with the toast, shows the kick reached the viewer's side.
        await(tickMs = 100) { room.get().isFinishing }
        assertTrue(ShadowToast.showedToast("你已被踢出房间"))
        // The backend must list the viewer as kicked and drop them from the room's viewers.
        assertTrue(viewer in live.kicked && viewer !in backend.audience.roomOf(live.liveId).viewers)
        room.pause().stop().destroy()
        controller.destroy()
    }

    @Test
    fun theHostsRankDialogListsThisHoursGivers() {
        val fan = backend.signUp("13800000115")
        val (controller, liveId) = goLiveWith(fan)
        // The fan gives 10 beans after entering, so the rank list should hold exactly one giver.
        backend.audience.giveBeans(liveId, fan, 10)

        controller.get().findViewById<View>(R.id.iv_live_rank)!!.performClick()
        val dialog = awaitValue { ShadowDialog.getLatestDialog() }
        // The list with id h is laid out on each poll; a missing list gives null, which is not
        // true, so the wait continues.
        await { dialog.findViewById<RecyclerView>(R.id.h)?.let { laidOut(it).childCount == 1 } == true }
        controller.destroy()
    }

    @Test
    fun theHostSeesItsGuards() {
        val fan = backend.signUp("13800000116")
        backend.userOf(fan).nickname = "路人"
        // A balance of 100 pays for opening the guard, and the guard is opened before the room
        // goes live, so the guard list holds one entry from the start.
        backend.gifts.setBalance(fan, 100)
        assertEquals(0, backend.postAs(fan, "/guard/openGuard", "uid" to uid, "id" to "1", "guardName" to "真爱守护").getInt("errno"))
        val (controller, _) = goLiveWith(fan)

        controller.get().findViewById<View>(R.id.iv_live_guard)!!.performClick()
        val guards = awaitValue { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.guard_user_list) }
        await { laidOut(guards).childCount == 1 }
        assertEquals("路人", guards.getChildAt(0).findViewById<TextView>(R.id.guard_user_nickname)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun theHostOpensItsFansClub() {
        // The club title is the host's nickname followed by 粉丝团, so 主播 becomes 主播粉丝团.
        backend.userOf(uid).nickname = "主播"
        val (controller, _) = goLiveWith(backend.signUp("13800000117"))

        controller.get().findViewById<View>(R.id.iv_live_fans)!!.performClick()
        // The panel is the first child fragment of the dialog found by tag; the chain yields null
        // until both exist, and awaitValue keeps polling.
        val panel = awaitValue {
            (controller.get().supportFragmentManager.findFragmentByTag("FansGroupDialog") as? FansGroupDialog)
                ?.childFragmentManager?.fragments?.firstOrNull() as? FansGroupFragment
        }
        // clubInfo being filled shows the panel's request has returned, before the title is read.
        await { panel.clubInfo != null }
        assertEquals("主播粉丝团", panel.binding!!.tvTitle.text.toString())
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
        // Random PK is switched on through the service; its callback sets switched only for a
        // result that isRight, and the backend must then list the live as waiting.
        PkRandomSwitchService.instance.run(PkRandomSwitchParams(true, liveId)) { switched = it.isRight }
        await { switched }
        assertTrue(backend.lives.waitingForRandomPk(liveId))

        val panel = PkRandomInfoFragment().apply {
            arguments = Bundle().apply { putString("live_id", liveId) }
        }
        // The panel is added by hand into liveVideoFragment with commitNow, so its view exists at
        // once; it reads the live id from its live_id argument.
        activity.supportFragmentManager.beginTransaction().add(R.id.liveVideoFragment, panel).commitNow()
        // The panel's switch button turns random PK off; the panel then removes itself and the
        // backend stops listing the live as waiting.
        panel.requireView().findViewById<View>(com.elnoro.chat.R.id.btn_switch)!!.performClick()
        await { !panel.isAdded }

        assertTrue(!backend.lives.waitingForRandomPk(liveId))
        controller.destroy()
    }

    /**
     * The FaceUnity models are on the device as if downloaded (BeautyResTest covers the download:
     * no served file matches their md5); [block] runs with them, and they are forgotten after.
     */
    private fun withBeautyModels(block: () -> Unit) {
        // Both fields are private on BeautyRes and read by reflection; the unchecked casts throw
        // if their types are not the ones named.
        val prepared = BeautyRes::class.java.getDeclaredField("_isPreparedLiveData").apply { isAccessible = true }.get(BeautyRes) as MutableLiveData<Boolean>
        val preparing = BeautyRes::class.java.getDeclaredField("isPreparing").apply { isAccessible = true }.get(BeautyRes) as AtomicBoolean
        // Setting preparing before prepared leaves the room seeing the models as ready, with
        // preparing already marked as in progress.
        preparing.set(true)
        prepared.value = true
        try {
            block()
        } finally {
            prepared.value = false
            preparing.set(false)
        }
    }

    @Test
    fun aVideoRoomPushesTheCameraToItsAddressThenLinksOverRtcAndRenewsTheLinksToken() = withBeautyModels {
        // The other anchor of the link, already in its RTC channel.
        val joined = CopyOnWriteArrayList<Int>()
        // The peer engine records every uid that joins its channel; it sits in link1 as uid 200,
        // so the host's arrival as uid 100 shows up in joined.
        val peer = RtcEngine.create(RtcEngineConfig().apply {
            mEventHandler = object : IRtcEngineEventHandler() {
                override fun onUserJoined(uid: Int, elapsed: Int) {
                    joined.add(uid)
                }
            }
        })
        peer.joinChannel("tok", "link1", 200, ChannelMediaOptions(1))
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        // The video type has to be chosen on the prepare page before the live video and its engine
        // exist.
        activity.prepareFragment()!!.binding.livePrepareTypeVideo.performClick()
        val video = awaitValue { activity.liveVideo?.takeIf { it.rtcEngine != null } }

        activity.startLive("my video", null, null)
        // Non-null CDN states show the camera is pushing to the room's CDN address once live.
        await { activity.state == 1 && video.getCdnStates() != null }
        assertEquals("pushing", backend.lives.openLiveOf(uid)!!.state)

        val publishUrl = backend.url() + "/stream/push/link1"
        // startLink joins link1 as uid 100 with token tok1 and must publish to publishUrl; both
        // the peer seeing uid 100 and the RTC state's url are awaited.
        video.startLink(LinkInfo(100, "link1", "tok1", publishUrl, "l1"))
        await { 100 in joined && video.getRtcStates()?.url == publishUrl }
        // While linked the push has left the CDN, so the CDN states are null.
        assertEquals(null, video.getCdnStates())

        // The will-expire callback is fired by hand; the room must ask the backend to renew link1,
        // and only link1.
        video.eventHandler.onTokenPrivilegeWillExpire("tok1")
        await { backend.fx.renewedChannels == listOf("link1") }
        peer.leaveChannel()
        controller.destroy()
    }

    @Test
    fun aVideoRoomsHostPairedIntoAPkPushesIntoTheLinkWithTheOtherHostAndBackToTheCdnWhenItEnds() = withBeautyModels {
        (RuntimeEnvironment.getApplication() as App).initSDK()
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.prepareFragment()!!.binding.livePrepareTypeVideo.performClick()
        val video = awaitValue { activity.liveVideo?.takeIf { it.rtcEngine != null } }
        activity.startLive("my video", null, null)
        await { activity.state == 1 && video.getCdnStates() != null && activity.liveMainFragment?.view != null }
        val live = backend.lives.openLiveOf(uid)!!
        // The room's push address is the backend URL, then /stream/push/, then the live's sn; it
        // must be the RTC url while linked and the CDN msg once the link ends.
        val roomPush = backend.url() + "/stream/push/" + live.sn

        // Another host waits for a random PK; this host's switch pairs them, and the server links the two rooms.
        val other = backend.signUp("13800000117")
        // The other host's live id is read from data.live.liveid in the create response.
        val otherLive = backend.postAs(other, "/live/v2/create", "title" to "other room").getJSONObject("data").getJSONObject("live").getString("liveid")
        // Order matters: the other host is already waiting when this host switches on, and that
        // second switch is what pairs them.
        assertEquals(0, backend.postAs(other, "/pk/linkPk/syncRandomPkStatus", "live_id" to otherLive, "switch" to "1").getInt("errno"))
        assertEquals(0, backend.postAs(uid, "/pk/linkPk/syncRandomPkStatus", "live_id" to live.liveId, "switch" to "1").getInt("errno"))
        // The push leaves the CDN for the link's RTC channel, and the link layout shows the other host's video.
        await(tickMs = 500) {
            // The first child of rtc_remote being a SurfaceView shows the other host's video is
            // being rendered in the link layout.
            video.getRtcStates()?.url == roomPush && activity.findViewById<ViewGroup>(com.bralefen.R.id.rtc_remote)?.getChildAt(0) is SurfaceView
        }
        assertEquals(null, video.getCdnStates())

        // The other room closes: the link ends and the push goes back to the room's CDN address.
        assertEquals(0, backend.postAs(other, "/live/v2/close", "live_id" to otherLive).getInt("errno"))
        // Closing the other live ends the link: the CDN state's msg returns to the room's push
        // address and the RTC state goes back to null.
        await(tickMs = 100) { video.getCdnStates()?.msg == roomPush }
        assertEquals(null, video.getRtcStates())
        controller.destroy()
    }

    @Test
    fun aVideoRoomsSoundEffectsArePreloadedAndPlayedThroughItsEngine() = withBeautyModels {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.prepareFragment()!!.binding.livePrepareTypeVideo.performClick()
        awaitValue { activity.liveVideo?.takeIf { it.rtcEngine != null } }
        // audioControl is only read after the video room's engine exists.
        val audio = activity.audioControl!!
        // No effect plays before the effects are on the device.
        assertTrue(!audio.addAudioEffect(2))

        var preloadFailed = false
        // The callback runs only on a failed preload; the wait then polls until effect 2 can be
        // added.
        audio.initMusicAndEffect { preloadFailed = true }
        await { audio.addAudioEffect(2) }
        assertTrue(!preloadFailed)
        // Only the four effects are there.
        assertTrue(!audio.addAudioEffect(4))
        controller.destroy()
    }

    @Test
    fun theBeautyPanelOpensFromAVideoRoomsBeautySettingsAndASliderMoveReachesTheRenderer() = withBeautyModels {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.prepareFragment()!!.binding.livePrepareTypeVideo.performClick()
        // The beauty settings fragment needs its view before its first entry can be clicked.
        val settings = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<BeautySettingsFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        settings.binding.firstText.performClick()
        // The face fragment is reached by tag through two child fragment managers: the settings
        // fragment's, then the BeautyDialog's.
        val face = awaitValue {
            (settings.childFragmentManager.findFragmentByTag(BeautyDialog.TAG) as? BeautyDialog)
                ?.childFragmentManager?.findFragmentByTag("FaceBeautyFragment")?.view
        }
        val list = face.findViewById<RecyclerView>(com.netease.biz_live.R.id.beauty_face_rv)!!
        await {
            // Measured into a 300-high box and laid out on each poll, since items arrive after the
            // fragment opens; more than one child means the reset item plus at least one more.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 300)
            list.childCount > 1
        }
        // The first item after the reset one is the skin smoothing (0 to 6); its bar shows its value.
        list.getChildAt(1).performClick()
        val bar = face.findViewById<DiscreteSeekBar>(com.netease.biz_live.R.id.seek_bar_face)!!
        // The bar for skin smoothing starts at 70.
        assertEquals(70, bar.progress)

        // A right key press moves the bar up; its listener must pass the new value on.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The value under blur_level is the bar's percent scaled to 0..6, within 0.001; a progress
        // of 70 would give 70 / 100 × 6 = 4.2.
        assertEquals(bar.progress / 100.0 * 6.0, FaceBeautyDataFactory.g.get("blur_level"), 0.001)
        assertTrue(bar.progress > 70)
        controller.destroy()
    }

    @Test
    fun aVideoRoomShowingAnAvatarSceneShutsItsRendererDownWhenClosed() = withBeautyModels {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.prepareFragment()!!.binding.livePrepareTypeVideo.performClick()
        awaitValue { activity.liveVideo?.takeIf { it.rtcEngine != null } }
        val kit = FURenderKit.getInstance()
        // Renderer state is seeded before destroy, an entry under avatar and the value 3, so the
        // assertions below can see the teardown undo both.
        kit.n.value.b["avatar"] = Scene()
        kit.c().d = 3

        // Destroying the activity alone must empty those entries and set that value to -1.
        controller.destroy()
        assertTrue(kit.n.value.b.isEmpty())
        assertEquals(-1, kit.c().d)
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

    /**
     * Each cast is nullable, and orEmpty turns any miss into an empty list, so await predicates
     * read false rather than throw until the chat list and its adapter exist.
     */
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
        // Entering alone adds a Coming line for the viewer to the host's chat.
        await { chats(activity).any { it is RoomChat.Coming && it.user.uid == viewer } }

        // The viewer's line, as their app puts it into the room's chat room.
        val line = ChatRoomMessageBuilder.createChatRoomCustomMessage(live.chatRoomId,
            TextWithRoleAttachment(false, "主播好", "看客", uid = viewer)) as LocalChatRoomMessage
        // The line is marked as sent by the viewer, then delivered as if it came from the chat
        // room, so the host's page takes it as incoming.
        line.sentBy(viewer)
        LocalChatRoom.INSTANCE.deliver(line)
        // The name shown on the line comes from the nickname inside the attachment.
        await { chats(activity).any { it is RoomChat.TextChat && it.text == "主播好" && it.user.nickName == "看客" } }

        // The rose costs 10 and the viewer holds 100; the gift is sent to the host with the live
        // id as feedid.
        backend.gifts.addGift(1, "101", "rose", 10)
        backend.gifts.setBalance(viewer, 100)
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "platform" to "1", "receiver" to uid, "feedid" to live.liveId, "giftid" to "101").getInt("errno"))
        await { chats(activity).any { it is RoomChat.SendGiftChat && it.giftName == "rose" && it.user.uid == viewer } }
        controller.destroy()
    }

    @Test
    fun aTapOnAChatLineInTheHostsRoomAsksForTheInputAndKeyboard() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val chat = controller.get().liveMainFragment!!.chatFragment!!
        // A text line is appended straight into the chat fragment, without the chat room.
        chat.appendChat(RoomChat.TextChat("1", RoomUser("9", "看客"), "主播好"))

        // After layout its only row is clicked, and the view model must then ask for both the
        // input panel and the keyboard.
        laidOut(chat.view as RecyclerView).getChildAt(0).performClick()

        assertEquals(true, chat.viewModel.showInputPanel.value)
        assertEquals(true, chat.viewModel.showKeyboard.value)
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
        // The other host creates a live and invites this host through the API; the host's page
        // must answer with a ChoiceDialog naming them.
        assertEquals(0, backend.postAs(other, "/pk/linkPk/invite", "live_id" to otherLive, "receiver" to uid).getInt("errno"))
        await { (ShadowDialog.getLatestDialog() as? ChoiceDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as ChoiceDialog
        assertTrue(dialog.findViewById<TextView>(com.netease.biz_live.R.id.tv_dialog_content)!!.text.contains("对手"))

        // The positive button accepts: the backend records a PK for this live and the dialog
        // closes.
        dialog.findViewById<View>(com.netease.biz_live.R.id.tv_dialog_positive)!!.performClick()
        await { backend.lives.pkOf(liveId) != null }
        assertTrue(!dialog.isShowing)
        // the page hears the PK is linked: the room's audio goes into PK mode
        await { activity.liveModel().pkEnabled }

        // The PK page shows over the host's room: the other host, and the scores as gifts come in.
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.x)?.text?.toString() == "对手" }
        val viewer = backend.signUp("13800000116")
        backend.gifts.addGift(1, "101", "rose", 10)
        backend.gifts.setBalance(viewer, 100)
        // No feedid here; the gift to the host still counts toward the PK score.
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "receiver" to uid, "giftid" to "101").getInt("errno"))
        // One rose at 10 beans gives the host a score of 10; nothing went to the other side, so it
        // stays 0.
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

        // A praise with count 3 must show as a praise line for the viewer with times equal to 3.
        assertEquals(0, backend.postAs(viewer, "/live/praise", "live_id" to live.liveId, "count" to "3").getInt("errno"))
        await { chats(activity).any { it is RoomChat.RoomPraiseChat && it.user.uid == viewer && it.times == 3 } }
        controller.destroy()
    }

    @Test
    fun theServerEndingTheLiveClosesTheHostsRoomAndTellsWhy() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!

        // The backend closes the live on its own; the host's page must finish and start the end
        // page.
        backend.audience.close(live.liveId)
        await { activity.isFinishing }

        assertEquals("closed", backend.lives.live(live.liveId).state)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveEndActivity::class.java.name, next.component?.className)
        val end = Robolectric.buildActivity(LiveEndActivity::class.java, next).setup().get()
        // The end page's reason label carries the text for a live the server ended.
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
        // The listener records each view added to the fly lane; the first one added must carry the
        // flown text.
        lane.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                flown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val viewer = backend.signUp("13800000117")
        backend.userOf(viewer).nickname = "飞哥"

        // The fly message is pushed from the backend's side, as if the viewer had sent it.
        backend.audience.fly(live.liveId, viewer, "主播加油")
        await { flown.isNotEmpty() }
        assertEquals("主播加油", flown.first().findViewById<TextView>(com.elnoro.chat.R.id.fly_text)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun aWorldGiftSentInAnotherRoomCrossesTheHostsBanner() {
        (RuntimeEnvironment.getApplication() as App).initSDK()
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        // A second room; the gift below names this room's ids as feedid and receiver, so it is
        // sent outside the host's room.
        backend.audience.open(AudienceEndpoints.Room("7102", "chat7102", "20002", "阿花", "", "", ""))
        backend.gifts.addGift(1, "g9", "城堡", 10)
        // g9 is made a world gift, so sending it in the other room must reach this host's banner.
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
        // Sent as a GET with the fan's token in the query.
        fetch(backend.url() + "/proom/sendGift?giftid=g9&receiver=20002&feedid=7102&token=" + backend.issueToken(fan))
        val banner = activity.liveMainFragment!!.worldFragment!!.requireView().findViewById<View>(R.id.world_banner)!!
        await { banner.visibility == View.VISIBLE }
        // The banner text joins the sender's nickname, 送给, the receiving room's name and the gift
        // name.
        assertEquals("老铁 送给 阿花 城堡", banner.findViewById<TextView>(R.id.tv_count_down)!!.text.toString())
        controller.destroy()
    }

    /** The host's chat input, opened by the page's chat button: the panel in its dialog. */
    private fun openChatInput(activity: ElnoroLiveActivity): View {
        val page = activity.liveMainFragment!!.viewBinding()!!
        page.ivLiveChat.performClick()
        // Waits for any dialog to be showing, then returns the panel from the chat input layout
        // rather than from the dialog.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        return page.chatInputLayout.getmKeyBroadMatchingSupporterLayout()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheChatInputsSendButtonShowsItsWordWhole() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val page = controller.get().liveMainFragment!!.viewBinding()!!
        tapAt(page.ivLiveChat)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val send = page.chatInputLayout.getmKeyBroadMatchingSupporterLayout().findViewById<TextView>(R.id.buttonSend)!!
        // Lets pending layout run before sizes are read.
        idle()
        assertEquals("发送", send.text.toString())
        // At xhdpi one dp is two pixels, so 64 pixels is 32 dp; the text layout's height plus top
        // and bottom compound padding must fit inside it, or the word would be cut.
        assertEquals(64, send.height)
        assertTrue(send.layout.height + send.compoundPaddingTop + send.compoundPaddingBottom <= send.height)
        controller.destroy()
    }

    @Test
    fun theHostSendsAChatLineAndAViewerInTheRoomSeesIt() {
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!

        val panel = openChatInput(activity)
        panel.findViewById<EditText>(R.id.editInput)!!.setText("欢迎来到直播间")
        panel.findViewById<View>(R.id.buttonSend)!!.performClick()
        // The host's own line shows in the host's list under the host's uid.
        await { chats(activity).any { it is RoomChat.TextChat && it.text == "欢迎来到直播间" && it.user.uid == uid } }
        // Sending closes the input.
        assertTrue(!activity.liveMainFragment!!.viewBinding()!!.chatInputLayout.isOpen)
        // The last message sent to the chat room carries the text in its TextWithRoleAttachment's
        // msg.
        val line = LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).last()
        assertEquals("欢迎来到直播间", (line.attachment as TextWithRoleAttachment).msg)

        // A viewer in the room gets the line as the host sent it.
        val viewer = backend.signUp("13800000119")
        // Signing in as the viewer changes the signed-in account for the viewer's room; the host's
        // activity is already running.
        backend.signInViewer(viewer)
        val room = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra(live.liveId, "", "feed"), 0, false, null)).setup()
        await { room.get().findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        // The captured host line is delivered into the viewer's room, as the chat room would.
        LocalChatRoom.INSTANCE.deliver(line)
        val viewerChats = { (room.get().findViewById<RecyclerView>(R.id.audience_chat_list)!!.adapter as RoomChatAdapter).chats }
        // The viewer sees the line under the host's uid with a level marked as anchor.
        await { viewerChats().any { it is RoomChat.TextChat && it.text == "欢迎来到直播间" && it.user.uid == uid && it.user.level.isAnchor } }
        room.pause().stop().destroy()
        controller.destroy()
    }

    @Test
    fun aPaidFlyMessageTheRoomCannotTakeIsToldWithAToast() {
        // A balance of 100 covers the fly price, so the failure below comes from the chat room,
        // not from beans.
        backend.gifts.setBalance(uid, 100)
        val controller = goLiveSignedIn { it.liveMainFragment?.flyFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        // The host's chat room connection is gone, so the room refuses the message.
        LocalChatRoom.INSTANCE.exitChatRoom(live.chatRoomId)
        val sent = LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size

        sendFly(activity, "全场飞起来")
        await { ShadowToast.showedToast("发送失败，请稍后重试") }
        // The fly price is still taken from the balance, though nothing reached the chat room.
        assertEquals(100 - backend.tools.flyPrice, backend.gifts.balance(uid))
        assertEquals(sent, LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size)
        controller.destroy()
    }

    /** The level label of the first chat row in [list] that ends with [text]. */
    private fun levelOfLine(list: RecyclerView, text: String): String? {
        // Lays the list out at 1080 wide, finds the first row whose content text ends with the
        // given text, and returns its user_level label; null when no row matches or a view is
        // missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.content)?.text?.endsWith(text) == true }
            ?.findViewById<TextView>(R.id.user_level)?.text?.toString()
    }

    @Test
    fun aViewerAtLevel12AndTheHostAtLevel3EachSendALineAndBothSidesShowTheirLevels() {
        // The backend level changes first; loadUserInfo reloads the signed-in user, and the wait
        // ends once the saved user shows level 3, so the host's line goes out at that level.
        backend.userOf(uid).level = 3
        MyViewModel().loadUserInfo()
        await { UserUtils.getUser()?.level == 3 }
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val live = backend.lives.openLiveOf(uid)!!
        val panel = openChatInput(controller.get())
        panel.findViewById<EditText>(R.id.editInput)!!.setText("欢迎来到直播间")
        panel.findViewById<View>(R.id.buttonSend)!!.performClick()
        await { LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).isNotEmpty() }
        // The host's line is kept to deliver into the viewer's room later.
        val hostLine = LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).last()

        val viewer = backend.signUp("13800000120")
        // The same reload makes the viewer's saved user show level 12 before their room opens.
        backend.userOf(viewer).level = 12
        backend.signInViewer(viewer)
        MyViewModel().loadUserInfo()
        await { UserUtils.getUser()?.level == 12 }
        val room = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra(live.liveId, "", "feed"), 0, false, null)).setup()
        await { room.get().findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        LocalChatRoom.INSTANCE.deliver(hostLine)
        room.get().findViewById<EditText>(R.id.audience_chat_input)!!.setText("主播好")
        room.get().findViewById<View>(R.id.audience_send)!!.performClick()
        // A reference comparison: the wait ends once a new message, the viewer's, is the last one
        // sent.
        await { LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).last() !== hostLine }
        // Delivered back, so the host's list receives the viewer's line too; the viewer's list is
        // checked against the same chat room.
        LocalChatRoom.INSTANCE.deliver(LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).last())

        // Each list, the host's and the viewer's, must show Lv3 on the host's line and Lv12 on the
        // viewer's.
        for (list in listOf(controller.get().liveMainFragment!!.chatFragment!!.view as RecyclerView, room.get().findViewById(R.id.audience_chat_list)!!)) {
            await { levelOfLine(list, "欢迎来到直播间") == "Lv3" && levelOfLine(list, "主播好") == "Lv12" }
        }
        room.pause().stop().destroy()
        controller.destroy()
    }

    @Test
    fun aMentionFromAUsersCardOpensTheHostsInputWithTheirName() {
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val activity = controller.get()
        // The card's @ button tells the room whom to mention.
        liveEvent("EVENT_KEY_MINI_CARD_AIT").post("看客")
        val page = activity.liveMainFragment!!.viewBinding()!!
        await { page.chatInputLayout.isOpen }
        // The input opens holding @, the name and a trailing space.
        assertEquals("@看客 ", page.chatInputLayout.getmKeyBroadMatchingSupporterLayout().findViewById<EditText>(R.id.editInput)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun aBlankLineIsNotSentAndTheInputStaysOpen() {
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val panel = openChatInput(activity)
        val sent = LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size

        // Three spaces count as blank.
        panel.findViewById<EditText>(R.id.editInput)!!.setText("   ")
        panel.findViewById<View>(R.id.buttonSend)!!.performClick()
        // The latest toast's custom view holds the message text.
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast()!!
        assertEquals("请输入评论内容", toast.view!!.findViewById<TextView>(R.id.message)!!.text.toString())
        // Nothing is sent, and the input stays open for another try.
        assertEquals(sent, LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size)
        assertTrue(activity.liveMainFragment!!.viewBinding()!!.chatInputLayout.isOpen)
        controller.destroy()
    }

    @Test
    fun theEmojiPanelPutsAnEmojiIntoTheHostsInputAndItsDeleteKeyTakesItOut() {
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val panel = openChatInput(controller.get())
        val input = panel.findViewById<EditText>(R.id.editInput)!!
        input.setText("加油")
        // Cursor at the end, so the emoji lands after the existing text.
        input.setSelection(input.length())

        panel.findViewById<View>(R.id.buttonEmoji)!!.performClick()
        val picker = panel.findViewById<ViewGroup>(R.id.emoticon_picker_view)!!
        // The first emoji of the picker's first page.
        val emoji = (picker.getChildAt(0) as ViewGroup).getChildAt(0)
        emoji.performClick()
        // The inserted text equals the emoji view's contentDescription.
        assertEquals("加油" + emoji.contentDescription, input.text.toString())

        // The last child of the picker's last row is the delete key; one press removes the whole
        // emoji and leaves the earlier text.
        val keys = picker.getChildAt(picker.childCount - 1) as ViewGroup
        keys.getChildAt(keys.childCount - 1).performClick()
        assertEquals("加油", input.text.toString())
        controller.destroy()
    }

    @Test
    fun theShareTapOnTheHostsPageSendsTheRoomsLinkAndIsCounted() {
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val activity = controller.get()
        val liveId = activity.liveModel().liveInfo!!.liveId

        activity.liveMainFragment!!.viewBinding()!!.ivLiveShare.performClick()
        // The share starts a chooser; the send intent is its EXTRA_INTENT, and its text must end
        // with live_id= and this live's id.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("live_id=$liveId"))
        // The backend counts exactly one share for the room.
        await { backend.audience.roomOf(liveId).shares == 1 }
        controller.destroy()
    }
    /**
     * Depth-first, each parent before its children, the view itself included.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    /**
     * The first view whose text equals the given text exactly; null if none.
     */
    private fun View.textView(text: String): View? = allViews().firstOrNull { it is TextView && it.text.toString() == text }

    @Test
    fun theHostWishesForAGiftAndAViewersGiftsAdvanceTheWish() {
        // Gift w1, at 10 beans, is offered in the wish panel under a single category.
        backend.gifts.addGift(1, "w1", "玫瑰", 10)
        backend.wishes.addWishGift("热门", "w1")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        val live = backend.lives.openLiveOf(uid)!!
        // The strip must be showing and read 许下心愿 before a wish is made.
        val strip = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<AnchorWishFragment>().single()
        await(tickMs = 50) { strip.view?.visibility == View.VISIBLE && strip.binding.anchorState.text.toString() == "许下心愿" }

        // The host picks the gift and ten of it in the wish panel and opens the wish.
        activity.findViewById<View>(R.id.iv_live_wish)!!.performClick()
        // The bottom panels share the tag LiveMainBottom, so the tag and the type together
        // identify the wish panel.
        val panel = awaitValue(tickMs = 50) { activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") as? WishGiftFragment }
        val gift = awaitValue(tickMs = 50) { panel.view?.textView("玫瑰") }
        (gift.parent as View).performClick()
        panel.binding.numButton.performClick()
        // The count list is opened, 10 is picked, and the count text must read 10 before opening.
        await(tickMs = 50) { panel.binding.numRecycler.textView("10") != null }
        panel.binding.numRecycler.textView("10")!!.performClick()
        await(tickMs = 50) { panel.binding.countText.text.toString() == "10" }
        panel.binding.openButton.performClick()
        await(tickMs = 50) { !panel.isAdded }
        // The backend's wish must be for w1 with a count of 10.
        val wish = backend.wishes.wishOf(uid)!!
        assertEquals("w1", wish.giftId)
        assertEquals(10, wish.wishNum)

        // A viewer's roses count toward it on the host's strip; the tenth fulfils it.
        val viewer = backend.signUp("13800000119")
        backend.gifts.setBalance(viewer, 1000)
        // customRepeat number 3 sends three roses at once, so the strip reads 3/10.
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "receiver" to uid, "feedid" to live.liveId, "giftid" to "w1",
            "giftjson" to "{\"customRepeat\":{\"number\":3}}").getInt("errno"))
        await(tickMs = 500) { strip.binding.viewWishDown.wishProgress.text.toString() == "3/10" }
        assertEquals(View.VISIBLE, strip.binding.viewWishDown.root.visibility)
        // Seven more make 3 + 7 = 10, so the strip reads 10/10.
        assertEquals(0, backend.postAs(viewer, "/proom/sendGift", "receiver" to uid, "feedid" to live.liveId, "giftid" to "w1",
            "giftjson" to "{\"customRepeat\":{\"number\":7}}").getInt("errno"))
        await(tickMs = 500) { strip.binding.viewWishDown.wishProgress.text.toString() == "10/10" }
        // The wish object read earlier is the one the backend updates, so its status is read from
        // it directly.
        assertEquals(4, wish.status)
        // The newest CustomDialog.Holder that has a title view.
        val ended = awaitValue(tickMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
                .mapNotNull { it.view?.findViewById<TextView>(com.elnoro.chat.R.id.tv_title) }.lastOrNull()
        }
        assertEquals("恭喜，心愿达成", ended.text.toString())
        // Once the fulfilled wish has been shown, the strip offers the next one of the day.
        await(tickMs = 500) { strip.binding.wishStart.visibility == View.VISIBLE }
        assertEquals("许下心愿", strip.binding.anchorState.text.toString())
        controller.destroy()
    }
    @Test
    fun aHostShortOfBeansIsSentToChargeAtEachWishTheyOpen() {
        backend.gifts.addGift(1, "w1", "玫瑰", 10)
        backend.wishes.addWishGift("热门", "w1")
        // Opening a wish costs 10, and no balance was set for the host.
        backend.wishes.openCost = 10
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        activity.findViewById<View>(R.id.iv_live_wish)!!.performClick()
        val panel = awaitValue(tickMs = 50) { activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") as? WishGiftFragment }
        (awaitValue(tickMs = 50) { panel.view?.textView("玫瑰") }.parent as View).performClick()

        // nextStartedActivity removes the intent it returns, so the second round sees a new start
        // from the second tap; each must be the charge activity.
        repeat(2) {
            panel.binding.openButton.performClick()
            val charge = awaitValue(tickMs = 50) { shadowOf(activity).nextStartedActivity }
            assertEquals(com.elnoro.baselibrary.activity.CoreActivity::class.java.name, charge.component?.className)
        }
        // Neither tap created a wish.
        assertEquals(null, backend.wishes.wishOf(uid))
        controller.destroy()
    }
    @Test
    fun theDanceGiftPanelShowsTheGiftPagesAndSendsTheFirstGift() {
        backend.gifts.addGift(1, "d1", "舞鞋", 20)
        backend.gifts.addGift(1, "d2", "花环", 30)
        backend.wishes.addWishGift("舞蹈", "d1")
        backend.wishes.addWishGift("舞蹈", "d2")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        var sent: WishGiftItem? = null
        // The send callback records the gift item, so the test can read what was sent.
        val panel = DanceGiftFragment { sent = it }.apply {
            arguments = Bundle().apply { putParcelable("key_args", WishGiftFragment.Companion.WishGiftArgs(uid)) }
        }
        // Added straight into the bottom container instead of through a host tool.
        activity.supportFragmentManager.beginTransaction().add(R.id.live_bottom_container, panel).commitNow()
        // The second gift's name showing means both gifts have loaded.
        await(tickMs = 50) { panel.view?.textView("花环") != null }
        panel.requireView().findViewById<View>(com.elnoro.chat.R.id.dance_first_text)!!.performClick()
        // The first send control sends the first gift, d1.
        assertEquals("d1", sent?.giftid)
        controller.destroy()
    }
    @Test
    fun aDancePanelTheSystemRecreatesLeavesTheScreen() {
        val screen = Robolectric.buildActivity(RxFragmentActivity::class.java).setup()
        // A DanceFragment is added to a plain activity; after recreate, the restored instance has
        // to remove itself, so none is left.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, DanceFragment("1", uid, false)).commitNow()
        screen.recreate()
        await { screen.get().supportFragmentManager.fragments.none { it is DanceFragment } }
        screen.pause().stop().destroy()
    }

    @Test
    fun theHostSetsADanceCountdownAndAViewersGiftStartsItNamingTheSender() {
        backend.gifts.addGift(1, "d1", "舞鞋", 20)
        backend.wishes.addWishGift("舞蹈", "d1")
        openTapGuards()
        // Storage permissions are granted before the video pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        val live = backend.lives.openLiveOf(uid)!!
        val panel = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<DanceFragment>().single()
        await(tickMs = 50) { panel.view?.visibility == View.VISIBLE }
        // The newest TextView with the id across the CustomDialog.Holder fragments; null when no
        // dialog has one.
        fun dialogView(id: Int): TextView? = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<TextView>(id) }.lastOrNull()

        // Once the room's dance sync has come, the host opens the panel's dialog and uploads their dance video.
        await(tickMs = 100) { panel.viewModel.danceSync.value != null }
        // A tap on the panel opens its dialog.
        panel.requireView().performClick()
        val action = awaitValue(tickMs = 50) { dialogView(com.bralefen.R.id.tv_action) }
        assertEquals("上传你的热舞视频(10秒以内)", action.text.toString())
        action.performClick()
        // A 64-byte file in the cache dir is used as the picked video.
        val video = File(activity.cacheDir, "dance.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        pickThroughThePickerPage(activity, video)
        // The dialog moves on to the countdown; a sync bringing the new video first closes it, and the host opens it again.
        await(tickMs = 50) { action.text.toString() == "开启倒计时" || !action.isAttachedToWindow }
        // When a sync has closed the dialog, the host opens it again.
        if (!action.isAttachedToWindow) panel.requireView().performClick()
        val start = awaitValue(tickMs = 50) { dialogView(com.bralefen.R.id.tv_action)?.takeIf { it.text.toString() == "开启倒计时" } }

        // They pick the gift that starts the dance at once and start a ten-minute countdown.
        openTapGuards()
        // The guard is reopened just before, so this tap on video_actions, which opens the gift
        // choice, is taken.
        activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<View>(com.bralefen.R.id.video_actions) }.last().performClick()
        val gifts = awaitValue(tickMs = 50) { activity.supportFragmentManager.fragments.filterIsInstance<DanceGiftFragment>().firstOrNull()?.view?.textView("舞鞋") }
        (gifts.rootView.findViewById<View>(com.elnoro.chat.R.id.dance_first_text))!!.performClick()
        await(tickMs = 50) { dialogView(com.bralefen.R.id.tv_gift_name)?.text?.toString() == "舞鞋立即跳舞" }
        openTapGuards()
        start.performClick()
        val dance = awaitValue(tickMs = 50) { backend.dances.danceOf(live.liveId)?.takeIf { it.timerId != null } }
        // Ten minutes: 600 seconds between start and end.
        assertEquals(600L, dance.endAt - dance.startAt)
        assertEquals("d1", dance.gift!!["giftid"])
        assertTrue(dance.cover.isNotEmpty())
        // The panel counts down the time left.
        val time = panel.requireView().findViewById<TextView>(com.bralefen.R.id.tv_time)!!
        // Two digits, a colon, two digits, and not 00:00, so the countdown is running.
        await(tickMs = 500) { time.text.matches(Regex("\\d\\d:\\d\\d")) && time.text.toString() != "00:00" }

        // A viewer sends the gift: the countdown ends and the host's dialog names them.
        val viewer = backend.signUp("13800000120")
        backend.userOf(viewer).nickname = "看客"
        backend.gifts.setBalance(viewer, 100)
        // The viewer's gift is sent against the timer id.
        assertEquals(0, backend.postAs(viewer, "/live/sendGiftTimer", "timer_id" to dance.timerId!!).getInt("errno"))
        // 舞鞋 costs 20, so 100 - 20 = 80 remains.
        assertEquals(80L, backend.gifts.balance(viewer))
        await(tickMs = 500) { dialogView(com.bralefen.R.id.tv_sender)?.text?.toString() == "看客送出了舞鞋" }
        assertEquals("倒计时结束，请开始跳舞吧", dialogView(com.bralefen.R.id.text_two)!!.text.toString())
        controller.destroy()
    }
    @Test
    fun theHostClosesTheDanceDialogWithItsCloseButton() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        val panel = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<DanceFragment>().single()
        await(tickMs = 100) { panel.viewModel.danceSync.value != null }
        fun dialogView(id: Int): View? = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<View>(id) }.lastOrNull()

        panel.requireView().performClick()
        // The close button must remove the dialog, leaving no tv_action.
        awaitValue(tickMs = 50) { dialogView(com.bralefen.R.id.iv_close) }.performClick()
        await(tickMs = 50) { dialogView(com.bralefen.R.id.tv_action) == null }
        controller.destroy()
    }
    @Test
    fun theHostStopsTheDanceCountdownAndHidesThePanelForGood() {
        openTapGuards()
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        val live = backend.lives.openLiveOf(uid)!!
        // A 1200-second timer with an empty gift id is created through the API, so the panel
        // counts down without the upload flow.
        assertEquals(0, backend.postAs(uid, "/live/createTimer", "relate_id" to live.liveId, "countdown_seconds" to "1200",
            "gift_id" to "", "send_world_broadcast" to "0").getInt("errno"))
        val panel = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<DanceFragment>().single()
        val time = panel.requireView().findViewById<TextView>(com.bralefen.R.id.tv_time)!!
        await(tickMs = 500) { time.isShown && time.text.matches(Regex("\\d\\d:\\d\\d")) && time.text.toString() != "00:00" }
        fun dialogView(id: Int): TextView? = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<TextView>(id) }.lastOrNull()

        // The host stops the countdown from the panel's dialog: the panel goes back to its idle hint.
        panel.requireView().performClick()
        val action = awaitValue(tickMs = 50) { dialogView(com.bralefen.R.id.tv_action) }
        // With a countdown running, the dialog's action is 停止倒计时.
        assertEquals("停止倒计时", action.text.toString())
        action.performClick()
        // The stop is confirmed through the joinNewRoom view of the latest dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().requireViewById<View>(com.bralefen.R.id.joinNewRoom).performClick()
        // The backend's dance loses its timer id once stopped.
        await(tickMs = 100) { backend.dances.danceOf(live.liveId).timerId == null }
        val hint = panel.requireView().findViewById<View>(com.bralefen.R.id.idle_hint)!!
        // The idle hint shows and no dialog remains.
        await(tickMs = 500) { hint.isShown && dialogView(com.bralefen.R.id.tv_action) == null }

        // "Don't show again" hides the panel.
        openTapGuards()
        panel.requireView().performClick()
        // The same confirmation step follows the tv_no_show tap.
        awaitValue(tickMs = 50) { dialogView(com.bralefen.R.id.tv_no_show) }.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().requireViewById<View>(com.bralefen.R.id.joinNewRoom).performClick()
        await(tickMs = 50) { !panel.requireView().isShown && dialogView(com.bralefen.R.id.tv_action) == null }
        controller.destroy()
    }

    @Test
    fun theMessageToolListsTheHostsConversations() {
        (RuntimeEnvironment.getApplication() as App).initSDK()
        val fan = backend.signUp("13800000120")
        // The fan signs in to IM and sends a P2P text to the host; IM then signs in as the host,
        // whose conversation list must show it.
        backend.signInIm(fan)
        NIMClient.getService(MsgService::class.java).sendMessage(MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P, "主播你好"), false)
        backend.signInIm(uid)
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        await(tickMs = 50) { activity.state == 1 }

        activity.findViewById<View>(R.id.iv_live_message)!!.performClick()
        val tool = awaitValue(tickMs = 50) { activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") as? MessageDialogFragment }
        await(tickMs = 100) { tool.view?.textView("主播你好") != null }
        // A tapped conversation opens its chat over the room.
        generateSequence(tool.view!!.textView("主播你好")) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        await(tickMs = 50) { activity.supportFragmentManager.fragments.any { it is ElnoroMessageFragment } }
        controller.destroy()
        // The conversation is cleared after the activity is destroyed.
        backend.clearChat(uid, fan)
    }

    /** The views that fly across the host's fly lane from now on. */
    private fun watchFlyLane(activity: ElnoroLiveActivity): List<View> {
        // A thread-safe list returned live, so it keeps growing as views are added later.
        val flown = CopyOnWriteArrayList<View>()
        (activity.liveMainFragment!!.flyFragment!!.requireView() as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                flown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        return flown
    }

    /** The host sends [text] from the chat input with its fly switch on. */
    private fun sendFly(activity: ElnoroLiveActivity, text: String) {
        val panel = openChatInput(activity)
        // The fly switch is turned on before the text is typed.
        panel.findViewById<View>(R.id.image_btn_fly_d)!!.performClick()
        panel.findViewById<EditText>(R.id.editInput)!!.setText(text)
        panel.findViewById<View>(R.id.buttonSend)!!.performClick()
    }

    @Test
    fun aHostShortOfBeansForAFlyMessageIsSentToChargeAndNothingFlies() {
        // One bean short of the fly price.
        backend.gifts.setBalance(uid, backend.tools.flyPrice - 1)
        val controller = goLiveSignedIn { it.liveMainFragment?.flyFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val sent = LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size

        sendFly(activity, "全场飞起来")
        // The charge activity starts instead; the balance is unchanged and nothing reaches the
        // chat room.
        val charge = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(com.elnoro.baselibrary.activity.CoreActivity::class.java.name, charge.component?.className)
        assertEquals(backend.tools.flyPrice - 1, backend.gifts.balance(uid))
        assertEquals(sent, LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).size)
        controller.destroy()
    }

    @Test
    fun theHostPaysForAFlyMessageAndItFliesAcrossTheRoom() {
        backend.gifts.setBalance(uid, 100)
        val controller = goLiveSignedIn { it.liveMainFragment?.flyFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val flown = watchFlyLane(activity)

        sendFly(activity, "全场飞起来")
        await { flown.isNotEmpty() }
        assertEquals("全场飞起来", flown.first().findViewById<TextView>(com.elnoro.chat.R.id.fly_text)!!.text.toString())
        // The fly price is taken from the 100 beans.
        assertEquals(100 - backend.tools.flyPrice, backend.gifts.balance(uid))
        // Viewers get it from the room's chat room as a fly message.
        assertEquals("全场飞起来", (LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).last().attachment as FlyTextAttachment).text)
        controller.destroy()
    }

    @Test
    fun theAtmosphereTapsShowThePanelUnlessItsOneIsUpAndATapOnThePanelHidesIt() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val tap = activity.findViewById<View>(R.id.main_content)!!

        // hasPanelTwo set first, for both listeners below.
        activity.hasPanelTwo = true
        // With hasPanelTwo set, a listener made with 1 adds no root_layout.
        LiveRoomClickListener(activity, 1).onClick(tap)
        assertEquals(null, activity.findViewById<View>(com.elnoro.chat.R.id.root_layout))
        // A listener made with 0 shows it, and a click on it sets it GONE.
        LiveRoomClickListener(activity, 0).onClick(tap)
        val panel = activity.findViewById<View>(com.elnoro.chat.R.id.root_layout)!!
        assertTrue(panel.isShown)
        panel.performClick()
        assertEquals(View.GONE, panel.visibility)
        controller.destroy()
    }

    @Test
    fun aViewerSeesTheHostsWishUnfoldsItsCardAndItsButtonOpensTheGiftPanel() {
        backend.gifts.addGift(1, "w1", "玫瑰", 10)
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val live = backend.lives.openLiveOf(uid)!!
        // The wish is opened through the API for 10 roses.
        assertEquals(0, backend.postAs(uid, "/wish/open", "giftid" to "w1", "num" to "10").getInt("errno"))

        val viewer = backend.signUp("13800000121")
        backend.signInViewer(viewer)
        val room = Robolectric.buildActivity(AgoraAudienceActivity::class.java, AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra(live.liveId, "", "feed"), 0, false, null)).setup()
        // The folded card must be shown, reading 0/10 before any gift.
        val folded = awaitValue(tickMs = 200) { room.get().findViewById<View>(com.elnoro.chat.R.id.layout_collapsed)?.takeIf { it.isShown } }
        assertEquals("0/10", folded.findViewById<TextView>(com.elnoro.chat.R.id.wish_progress)!!.text.toString())

        // Tapping the folded card hides it and shows the unfolded one, named after the wished
        // gift.
        folded.performClick()
        val unfolded = room.get().findViewById<View>(com.elnoro.chat.R.id.layout_expanded)!!
        assertTrue(unfolded.isShown && !folded.isShown)
        assertEquals("玫瑰", unfolded.findViewById<TextView>(com.elnoro.chat.R.id.wish_gift_name_text)!!.text.toString())
        unfolded.findViewById<View>(com.elnoro.chat.R.id.btn_wish)!!.performClick()
        // The gift panel is the newest CustomDialog.Holder whose view has the send button.
        awaitValue(tickMs = 50) {
            room.get().supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
                .mapNotNull { it.view }.lastOrNull { it.findViewById<View>(com.bralefen.R.id.gift_panel_send_button) != null }
        }
        room.pause().stop().destroy()
        controller.destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheHostReachesTheRoomsBarItsWishAndItsToolsWithAFinger() {
        // A taken-back wish lets the strip's 许下心愿 run that wish again during the test.
        takeBackAWishOfTheDay()
        val controller = goLiveSignedIn { it.liveMainFragment?.chatFragment != null }
        val activity = controller.get()
        val page = activity.liveMainFragment!!.viewBinding()!!
        val live = backend.lives.openLiveOf(uid)!!
        // offScreenTaps on the decor view must report nothing.
        assertEquals(listOf<String>(), offScreenTaps(activity.window.decorView))

        tapAt(page.ivLiveChat)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val input = page.chatInputLayout.getmKeyBroadMatchingSupporterLayout()
        input.findViewById<EditText>(R.id.editInput)!!.setText("大家好")
        tapAt(input.findViewById(R.id.buttonSend)!!)
        // The text sent from the input reaches the chat room.
        await { (LocalChatRoom.INSTANCE.sentTo(live.chatRoomId).lastOrNull()?.attachment as? TextWithRoleAttachment)?.msg == "大家好" }

        tapAt(page.ivLiveShare)
        // The share tap starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        wishAgainWithAFinger(activity)

        // The room's own tools take their taps: 美颜 and 滤镜 open the beauty panel on their tab, 心愿, 消息 and PK their panels.
        val beauty = activity.supportFragmentManager.fragments.filterIsInstance<BeautySettingsFragment>().single()
        // Each beauty entry must open the BeautyDialog on its own type; the dialog is dismissed
        // and idled before the next entry.
        for ((entry, type) in listOf(beauty.binding.firstText to BeautyItem.TYPE_FACE, beauty.binding.secondText to BeautyItem.TYPE_FILTER)) {
            tapAt(entry)
            val dialog = beauty.childFragmentManager.findFragmentByTag(BeautyDialog.TAG) as BeautyDialog
            assertEquals(type, dialog.type)
            dialog.dismiss()
            idle()
        }
        for ((tool, panel) in listOf(R.id.iv_live_wish to WishGiftFragment::class.java, R.id.iv_live_message to MessageDialogFragment::class.java,
                R.id.iv_live_pk to PkInviteFragment::class.java)) {
            // Each tool's panel is found under LiveMainBottom and removed with commitNow, so the
            // next tool's panel is the one found.
            tapAt(activity.findViewById(tool)!!)
            val shown = activity.supportFragmentManager.findFragmentByTag("LiveMainBottom")!!
            assertTrue(panel.isInstance(shown))
            activity.supportFragmentManager.beginTransaction().remove(shown).commitNow()
        }
        controller.destroy()
    }

    /** An earlier wish of the day, taken back: 许下心愿 wishes for it again. */
    private fun takeBackAWishOfTheDay() {
        backend.gifts.addGift(1, "w1", "玫瑰", 10)
        // Opens a wish for 10 roses and takes it back, both with errno 0.
        assertEquals(0, backend.postAs(uid, "/wish/open", "giftid" to "w1", "num" to "10").getInt("errno"))
        assertEquals(0, backend.postAs(uid, "/wish/cancel").getInt("errno"))
    }

    /** Taps the wish strip's 许下心愿 as a finger does; the wish taken back by [takeBackAWishOfTheDay] runs again. */
    private fun wishAgainWithAFinger(activity: ElnoroLiveActivity) {
        val strip = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<AnchorWishFragment>().single()
        await(tickMs = 50) { strip.binding.wishStart.isShown }
        tapAt(strip.binding.wishStart)
        // After the tap the host's wish status is 1 again.
        await { backend.wishes.wishOf(uid)?.status == 1 }
    }

    /** The views whose click ran during [tap]. */
    private fun clicksOf(tap: () -> Unit): List<View> {
        val clicked = mutableListOf<View>()
        val probe = View.OnClickListener { clicked += it }
        // The probe sees every performClick while it is registered; it is removed after the tap.
        ShadowView.addGlobalPerformClickListener(probe)
        tap()
        ShadowView.removeGlobalPerformClickListener(probe)
        return clicked
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inAPkTheHostTapsTheOtherHostsRankOverTheDancePanel() {
        // A taken-back wish lets 许下心愿 be tapped during the PK.
        takeBackAWishOfTheDay()
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val activity = controller.get()
        val live = backend.lives.openLiveOf(uid)!!
        val other = backend.signUp("13800000122")
        val otherLive = backend.postAs(other, "/live/v2/create", "title" to "other room").getJSONObject("data").getJSONObject("live").getString("liveid")
        // The other host waits first, and this host's switch pairs them.
        assertEquals(0, backend.postAs(other, "/pk/linkPk/syncRandomPkStatus", "live_id" to otherLive, "switch" to "1").getInt("errno"))
        assertEquals(0, backend.postAs(uid, "/pk/linkPk/syncRandomPkStatus", "live_id" to live.liveId, "switch" to "1").getInt("errno"))
        val dance = activity.liveMainFragment!!.childFragmentManager.fragments.filterIsInstance<DanceFragment>().single()
        // Waits until the view with id j and the dance panel are both shown.
        val rank = awaitValue(tickMs = 500) { activity.findViewById<View>(R.id.j)?.takeIf { it.isShown && dance.view?.isShown == true } }

        // The other host's rank opens their rank list.
        openTapGuards()
        tapAt(rank)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.top_list_pager) != null }
        // The rank list opened for the other host.
        assertEquals(other, MiniTopListUtils.vpAdapter?.anchorId)
        // 许下心愿 still takes its tap while the PK page shows.
        wishAgainWithAFinger(activity)
        // The dance panel still takes a tap where the PK page shows nothing: its dialog opens.
        openTapGuards()
        // The guard is reopened before this tap on the dance panel.
        tapAt(dance.requireView())
        awaitValue(tickMs = 50) { activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<View>(com.bralefen.R.id.tv_action) }.lastOrNull() }
        controller.destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theHostCancelsAPkInvitationAtItsConfirmation() {
        val controller = goLiveSignedIn { it.liveMainFragment?.view != null }
        val activity = controller.get()

        // The PK panel's invite tap on another live host asks the host to confirm.
        activity.onInviteAnchorClicked(SealedPkAnchor.YunXinAnchor(SealedPkAnchor.Anchor("2", "对手", null, null), "0", "live2"))
        val dialog = awaitValue { (ShadowDialog.getLatestDialog() as? ChoiceDialog)?.takeIf { it.isShowing } }
        // Lets the dialog settle before its cancel view is found.
        idle()
        val cancel = dialog.findViewById<View>(com.netease.biz_live.R.id.tv_dialog_negative)!!
        // Exactly one click runs, the cancel view's, and no view under it.
        assertEquals(listOf(cancel), clicksOf { tapAt(cancel) })
        assertTrue(!dialog.isShowing)
        controller.destroy()
    }
}
