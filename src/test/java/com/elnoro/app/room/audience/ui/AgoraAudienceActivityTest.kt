/*
 * Drives AgoraAudienceActivity end to end under Robolectric against a local backend. Each test
 * opens rooms through intents, acts on their views, and checks both the screen and the backend's
 * recorded state. Setup gives each test a fresh backend with live room 7001 and password voice
 * room 8001, plus a signed-up, signed-in viewer. Built activities are kept in controllers so
 * teardown can destroy them before process-wide state is cleared. Room data, syncs and dialogs
 * arrive asynchronously, so checks wait on conditions, and lists are laid out by hand before their
 * rows are read.
 */
package com.elnoro.app.room.audience.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AudienceEndpoints
import backend.LocalBackend
import backend.SocialEndpoints
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.app.mine.utils.MiniShangMaiApplyListUtils
import com.elnoro.staggered.feed.SealedFeedItem
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.chatroom.LocalChatRoom
import com.elnoro.app.control.controlMap
import com.elnoro.app.room.live.proom.autosayhi.AutoSayHiTip
import com.elnoro.app.room.live.proom.autosayhi.AutoSayHiTipFragment
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.fetch
import testsupport.postAs
import testsupport.awaitValue
import com.elnoro.app.room.live.proom.tryApplyLink
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import testsupport.await
import testsupport.awaitValue
import testsupport.openTapGuards
import testsupport.postAs
import testsupport.signInViewer
import testsupport.stopWhenAnswered
import testsupport.tapAt
import testsupport.idle
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import testsupport.idleSteps
import com.elnoro.app.room.live.proom.sync.GameItem
import com.elnoro.app.room.audience.voice.teampk.StartTeamPkDialog

/**
 * A viewer in a room: enters a live room or a password voice room, chats, likes, follows the
 * anchor, leaves, and sees the end page when the anchor closes the room.
 */
@RunWith(RobolectricTestRunner::class)
class AgoraAudienceActivityTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    /**
     * Each audience activity a test builds is added here so tearDown can take it through pause,
     * stop and destroy. The phone seat test removes its first entry after destroying that activity
     * itself, so it is not destroyed twice.
     */
    private val controllers = mutableListOf<ActivityController<AgoraAudienceActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Live room 7001 with chat room chat7001 and anchor id 20001. enterLive opens it, and
        // tests read its viewers, likes, shares and watch reports back through roomOf("7001").
        backend.audience.open(AudienceEndpoints.Room("7001", "chat7001", "20001", "小雨", "", "", ""))
        // A room with no live id but voice room id 8001 and anchor 20002. Its last value, 1234, is
        // the password that the password tests pass as passwd.
        backend.audience.open(AudienceEndpoints.Room("", "chat8001", "20002", "阿明", "", "8001", "1234"))
        me = backend.signUp("13800000021")
        // This nickname is the sender name that the chat, like, rank, online list and dance tip
        // assertions expect.
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
        // The panels' fast-tap guard and the rank dialog's last tab outlive a test.
        openTapGuards()
        MiniTopListUtils.currentPosition = 0
        // The say-hi tip flag is static. Clearing it lets the auto-say-hi test see the tip even if
        // an earlier test already showed it.
        AutoSayHiTip.sayHiTipShown = false
    }

    @After
    fun tearDown() {
        // Takes each activity down in lifecycle order before the backend is stopped at the end of
        // teardown.
        controllers.forEach { it.pause().stop().destroy() }
        // Sign-in, cached user info and controlMap live for the whole process, so they are reset
        // for the next test.
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        controlMap.clear()
        backend.stopWhenAnswered()
    }

    private fun open(room: android.os.Bundle): AgoraAudienceActivity {
        // Wraps a room bundle from getMPutExtra in the activity's own intent. Both open and the
        // direct builders below go through setup(), so the activity is resumed when it is
        // returned.
        val intent = AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), room, 0, false, null)
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        // The controller is recorded before the activity is returned, so tearDown destroys it even
        // if a later assertion fails.
        controllers += controller
        return controller.get()
    }

    private fun enterLive(): AgoraAudienceActivity {
        // Live id 7001 with source feed. The empty second argument leaves the voice room id unset,
        // unlike the voice room calls, which pass "" first and the room id second.
        val activity = open(AgoraAudienceActivity.getMPutExtra("7001", "", "feed"))
        // The anchor's nickname turning non-empty is the sign that the room was entered and its
        // data bound to the top bar.
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        return activity
    }

    private fun layout(list: RecyclerView): RecyclerView {
        // Measures at an exact width of 1080 and at most 1920 high, then lays out at that size, so
        // childCount afterwards counts the rows bound within that screen. The helpers that read
        // rows call this first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun chatTexts(activity: AgoraAudienceActivity): List<String> {
        val list = layout(activity.findViewById<RecyclerView>(R.id.audience_chat_list)!!)
        return (0 until list.childCount).map {
            // A row without a content view fails the test here through !!.
            list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.toString()
        }
    }

    @Test
    fun entersALiveRoomSeesTheAnchorAndViewersAndLeaves() {
        val activity = enterLive()

        assertEquals("小雨", activity.findViewById<TextView>(R.id.tv_anchor_nickname)!!.text.toString())
        // A count of 1 means only this viewer is in the room. The backend's viewer set must hold
        // exactly the same user.
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_audience_count)!!.text.toString())
        assertEquals(setOf(me), backend.audience.roomOf("7001").viewers)

        // Watching is reported once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        // One idle of 61 seconds of main looper time must produce exactly one watch report, not
        // zero and not two.
        await { backend.audience.roomOf("7001").watchReports == 1 }

        activity.findViewById<View>(R.id.audience_close)!!.performClick()
        // Closing is expected to remove the viewer from the room on the server, and the activity
        // is then finishing.
        await { backend.audience.roomOf("7001").viewers.isEmpty() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLiveRoomPlaysTheAnchorsStreamUntilTheViewerLeaves() {
        // Unlike 7001, this room carries a pull URL, so the audience service has a stream to open.
        backend.audience.open(AudienceEndpoints.Room("7003", "chat7003", "20003", "阿花", "rtmp://pull.local/live/7003", "", ""))
        val activity = open(AgoraAudienceActivity.getMPutExtra("7003", "", "feed"))
        // single() fails the test unless the activity holds exactly one AgoraAudienceFragment.
        val service = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single().viewModel.service
        // awaitValue keeps asking until the engine's media player reports stream info for index 0,
        // and then hands that player back.
        val player = awaitValue { service.engine?.mediaPlayer?.mediaPlayer?.takeIf { it.getStreamInfo(0) != null } }
        assertEquals("rtmp://pull.local/live/7003", service.audienceBean!!.pull_url)

        activity.findViewById<View>(R.id.audience_close)!!.performClick()
        // Checked right after the click, with no wait: closing clears the service's engine at
        // once, and the player held from before reports no stream.
        assertEquals(null, service.engine)
        assertEquals(null, player.getStreamInfo(0))
    }

    @Test
    fun aFeedAnchorOpensItsRoom() {
        // A feed card for room 7001 built in the test. toAudienceBeans turns the list into the
        // beans that start() sends.
        val anchor = SealedFeedItem.AnchorItem(emptyList(), "周末一起唱歌", "", "12", "7001", "chat7001",
            SealedFeedItem.AnchorItem.AnchorInfo("20001", "小雨", "", ""))
        val context = RuntimeEnvironment.getApplication()
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.toAudienceBeans(listOf(anchor)), 0, "home")

        // start() only sends an intent, so the test takes the next started activity from the
        // application's shadow and builds it itself.
        val intent = shadowOf(context).nextStartedActivity
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        controllers += controller
        await { backend.audience.roomOf("7001").viewers.contains(me) }
        // The source passed to start, "home", must arrive as the from key in the room bundle.
        assertEquals("home", intent.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("from"))
    }

    @Test
    fun swipingUpLeavesTheRoomForTheNextOneAndShowsItsAnchor() {
        backend.audience.open(AudienceEndpoints.Room("7002", "chat7002", "20003", "阿花", "", "", ""))
        val context = RuntimeEnvironment.getApplication()
        // Two room bundles concatenated into one list and started at index 0, so 7001 shows first
        // and 7002 is next in the pager.
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.buildParams("7001") + AgoraAudienceActivity.buildParams("7002"), 0, "home")
        val controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        controllers += controller
        val activity = controller.get()
        fun anchor() = activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.toString()
        await { anchor() == "小雨" }

        // Scrolling the room pager to position 1 must bring 7002's anchor into the top bar.
        activity.findViewById<RecyclerView>(R.id.audience_pager)!!.smoothScrollToPosition(1)
        await(tickMs = 16) { anchor() == "阿花" }
        // Switching rooms both joins 7002 and leaves 7001 on the server. Either alone fails the
        // wait.
        await { backend.audience.roomOf("7002").viewers.contains(me) && backend.audience.roomOf("7001").viewers.isEmpty() }
    }

    @Test
    fun aRoomThatHasEndedCannotBeEntered() {
        // Closed before the activity opens, so entering must be refused.
        backend.audience.close("7001")
        val activity = open(AgoraAudienceActivity.getMPutExtra("7001", "", "feed"))
        await { activity.isFinishing }
        // The refusal is told through a toast, and the viewer was never added to the room.
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.audience.roomOf("7001").viewers.isEmpty())
    }

    @Test
    fun aPasswordRoomRefusesAWrongPasswordAndLetsTheRightOneIn() {
        // A wrong password, 0000: the activity finishes and the viewer never joins 8001.
        val refused = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "0000") })
        await { refused.isFinishing }
        assertTrue(backend.audience.roomOf("8001").viewers.isEmpty())

        // The same room opened again in a second activity with 1234. This time the viewer joins.
        open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        await { backend.audience.roomOf("8001").viewers.contains(me) }
    }

    @Test
    fun aViewersGiftStartsTheAnchorsDanceAndTheirPanelNamesTheSender() {
        val anchor = backend.signUp("13800000030")
        backend.audience.open(AudienceEndpoints.Room("7003", "chat7003", anchor, "舞者", "", "", ""))
        // The dance gift d1 is priced 20 and the viewer holds 100, so after sending it the balance
        // must be 100 − 20 = 80.
        backend.gifts.addGift(1, "d1", "舞鞋", 20)
        backend.gifts.setBalance(me, 100)
        // The anchor sets a 600-second dance timer for d1 in room 7003, and the response must
        // carry errno 0.
        assertEquals(0, backend.postAs(anchor, "/live/createTimer", "relate_id" to "7003", "countdown_seconds" to "600",
            "gift_id" to "d1", "send_world_broadcast" to "0").getInt("errno"))

        // The room's dance panel counts down to the anchor's dance.
        val activity = open(AgoraAudienceActivity.getMPutExtra("7003", "", "feed"))
        // The panel's time must read as two-digit minutes and seconds, and 00:00 is excluded, so
        // the panel is caught while it still counts down.
        val time = awaitValue(tickMs = 100) {
            activity.findViewById<android.view.ViewGroup>(R.id.audience_dance)?.findViewById<TextView>(com.bralefen.R.id.tv_time)
                ?.takeIf { it.isShown && it.text.matches(Regex("\\d\\d:\\d\\d")) && it.text.toString() != "00:00" }
        }
        // The dance panel's first child is what opens the confirm dialog.
        time.rootView.findViewById<android.view.ViewGroup>(R.id.audience_dance)!!.getChildAt(0).performClick()
        // Dialogs are CustomDialog holders among the activity's fragments. The last one with an
        // action view is the one just opened, and lastOrNull keeps the wait going while there is
        // none.
        val action = awaitValue(tickMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
                .mapNotNull { it.view?.findViewById<TextView>(com.bralefen.R.id.tv_action) }.lastOrNull()
        }
        assertEquals("请主播立即跳舞", action.text.toString())

        // The viewer sends the gift from the confirm box; the dance starts and the panel names them.
        action.performClick()
        // The confirm box's button with id joinNewRoom sends the gift.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().requireViewById<View>(com.bralefen.R.id.joinNewRoom).performClick()
        // The server records this viewer as the sender of room 7003's dance.
        await(tickMs = 100) { backend.dances.danceOf("7003").sender == me }
        assertEquals(80L, backend.gifts.balance(me))
        val tip = activity.findViewById<android.view.ViewGroup>(R.id.audience_dance)!!.findViewById<TextView>(com.bralefen.R.id.tv_gift_tip)!!
        // The tip names the sender by nickname and the gift by name.
        await(tickMs = 500) { tip.isShown && tip.text.toString() == "看客送出舞鞋，主播要开始跳舞啦" }
    }

    /** Enters voice room 8001 with its password, once its name shows. */
    private fun enterVoiceRoom(): AgoraAudienceActivity {
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        await { activity.findViewById<TextView>(R.id.tv_proom_name)?.text?.isNotEmpty() == true }
        return activity
    }

    /** The voice room's seat views, the host's first: a sitter's name or an empty seat's number. */
    private fun seatViews(activity: AgoraAudienceActivity): List<TextView> {
        // The row is the first child of the seats container. If it is missing or not a ViewGroup
        // the result is empty, so callers that wait on a seat keep waiting instead of failing.
        val row = activity.findViewById<android.view.ViewGroup>(R.id.audience_seats)?.getChildAt(0) as? android.view.ViewGroup ?: return emptyList()
        // Each seat is cast to TextView, so a child of any other type fails the test.
        return (0 until row.childCount).map { row.getChildAt(it) as TextView }
    }

    @Test
    fun aVoiceRoomViewerTapsAnEmptySeatAndTheOwnerGetsTheApplication() {
        val owner = backend.signUp("13800000031")
        // The owner's voice room 8001 holds the applicants and seats that the later checks read.
        val room = backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        val activity = enterVoiceRoom()

        // Not an anchor of the room: tapping an empty seat opens the apply dialog, whose tap asks the owner.
        awaitValue(tickMs = 100) { seatViews(activity).firstOrNull { it.text.toString() == "2号麦" } }.performClick()
        val content = awaitValue(tickMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
                .mapNotNull { it.view?.findViewById<TextView>(com.bralefen.R.id.tv_content) }.lastOrNull()
        }
        assertEquals("申请上麦", content.rootView.findViewById<TextView>(com.bralefen.R.id.tv_title)!!.text.toString())
        (content.parent as View).rootView.findViewById<View>(com.bralefen.R.id.ct_parent)!!.let { (it.parent as View).performClick() }
        // The tap above goes to the parent of ct_parent. The viewer must be among the applicants
        // and the dialog gone from the window before the wait ends.
        await(tickMs = 50) { me in room.applicants && !content.isAttachedToWindow }
        // The owner's applyList response must name this viewer as an author in its JSON.
        val applies = backend.postAs(owner, "/linkRoom/applyList", "prid" to "8001").getJSONObject("data").toString()
        assertTrue(applies.contains("\"author\":\"$me\""))
    }

    @Test
    fun aVoiceRoomAnchorGoesOntoASeatAtOnceAndTheirPageSaysWhyASecondRequestFails() {
        val owner = backend.signUp("13800000032")
        val room = backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        // As one of the room's anchors, the viewer is expected to go onto a seat without applying.
        room.anchors.add(me)
        val activity = enterVoiceRoom()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single()
        // The page's PRoomViewModel, fetched through the page fragment as its ViewModelStore
        // owner.
        val seats = androidx.lifecycle.ViewModelProvider(page).get(com.elnoro.app.room.live.proom.PRoomViewModel::class.java)
        // The entry's prid reading 8001 shows that the view model has loaded the room before
        // tryApplyLink runs.
        await(tickMs = 50) { seats.proomEntry?.prid == "8001" }

        // Launched in the page's view lifecycle scope, so it runs on the main thread while the
        // page's view exists.
        page.viewLifecycleOwner.lifecycleScope.launch { seats.tryApplyLink(room.linkRoomId(), 0) }
        await(tickMs = 50) { room.seats.containsKey(me) }
        // Seated directly: the server sits them without keeping an application.
        assertTrue(me !in room.applicants)

        // A second request, for seat index 1, must fail while the viewer already sits, and the
        // reason is shown as the toast.
        page.viewLifecycleOwner.lifecycleScope.launch { seats.tryApplyLink(room.linkRoomId(), 1) }
        await(tickMs = 50) { ShadowToast.getTextOfLatestToast() == "already on a seat" }
    }

    @Test
    fun aVoiceRoomsTopBarShowsItsNameAndIdAndCollectsIt() {
        val activity = enterVoiceRoom()
        assertEquals("阿明的房间", activity.findViewById<TextView>(R.id.tv_proom_name)!!.text.toString())
        assertEquals("ID:8001", activity.findViewById<TextView>(R.id.tv_proom_id)!!.text.toString())
        // A voice room has no anchor to follow; it is collected instead.
        assertFalse(activity.findViewById<View>(R.id.br_anchor_btn)!!.visibility == View.VISIBLE)
        val collect = activity.findViewById<View>(R.id.br_collect_btn)!!
        assertTrue(collect.visibility == View.VISIBLE)

        collect.performClick()
        // Collecting puts the viewer in the room's favoredBy set and hides the collect button.
        await { backend.audience.roomOf("8001").favoredBy.contains(me) && collect.visibility != View.VISIBLE }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVoiceRoomInAPkWithAnotherRoomShowsThePkButtonWhichOpensThePksPage() {
        val a = backend.signUp("13800000027")
        val b = backend.signUp("13800000028")
        backend.lives.openVoiceRoom(a, "8001", "阿明的房间")
        backend.lives.openVoiceRoom(b, "8002", "对面的房间")
        // Room 8001's owner invites 8002 to a voice PK, and 8002's owner accepts with the invite's
        // id, so both rooms are in a PK before the viewer enters.
        val invite = backend.postAs(a, "/publicRoom/games/voicePk/invite", "prid" to "8001", "to_prid" to "8002")
        backend.postAs(b, "/publicRoom/games/voicePk/accept", "invite_id" to invite.getJSONObject("data").getString("invite_id"))

        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        await(tickMs = 100) { activity.findViewById<View>(R.id.proom_room_battle_btn)?.visibility == View.VISIBLE }
        // The PK's score bar shows the two rooms under the act bar.
        fun battleText(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        // The PK bar's own name view existing shows that the bar has been added under the act bar.
        await(tickMs = 100) { activity.findViewById<View>(com.elnoro.chat.room.roombattle.R.id.rba_battle_my_name) != null }
        val fan = backend.signUp("13800000029")
        // A fan gives 520 in room 8002 to that room's owner, which must show as the other side's
        // score, 520.
        backend.audience.giftSent("8002", fan, arrayOf(b), "1", "玫瑰", 520, 1)
        await(tickMs = 100) { battleText(com.elnoro.chat.room.roombattle.R.id.rba_battle_other_score) == "520" }
        assertEquals("对面的房间", battleText(com.elnoro.chat.room.roombattle.R.id.rba_battle_other_name))
        assertEquals("阿明的房间", battleText(com.elnoro.chat.room.roombattle.R.id.rba_battle_my_name))
        activity.findViewById<View>(R.id.proom_room_battle_btn)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The PK button opens a WebFragment host, whose URL extra must be the fixed PK page
        // address.
        assertEquals(WebFragment::class.java.name, opened.getStringExtra("className"))
        assertEquals("https://web.app.example/page/1832/index.html", opened.getStringExtra(WebFragment.KEY_URL))
    }

    @Test
    fun aChatLineShowsInTheSendersChatAndReachesTheOtherViewers() {
        val activity = enterLive()
        // The viewer taps the input where it shows beside the bottom bar's buttons, types and taps send.
        val input = activity.findViewById<EditText>(R.id.audience_chat_input)!!
        // tapAt sends a touch at the view's place on screen, so the input must be the view on top
        // there. It then holds focus.
        tapAt(input)
        assertTrue(input.hasFocus())
        input.setText("主播好")
        tapAt(activity.findViewById(R.id.audience_send)!!)
        // Lines read as sender nickname, space, colon, space and text. endsWith allows anything
        // shown before the name.
        await { chatTexts(activity).any { it.endsWith("看客 : 主播好") } }

        // Another viewer of the room gets the line as it was sent.
        val second = enterLive()
        // The second activity is another viewer of chat7001. The last message sent to that chat
        // room is delivered to it by hand, as the chat service would.
        LocalChatRoom.INSTANCE.deliver(LocalChatRoom.INSTANCE.sentTo("chat7001").last())
        await { chatTexts(second).any { it.endsWith("看客 : 主播好") } }
    }

    @Test
    fun aChatLineTheRoomCannotTakeIsToldWithAToastAndNotShown() {
        val activity = enterLive()
        // Leaving the chat room first makes the send fail.
        LocalChatRoom.INSTANCE.exitChatRoom("chat7001")
        activity.findViewById<EditText>(R.id.audience_chat_input)!!.setText("主播好")
        tapAt(activity.findViewById(R.id.audience_send)!!)
        await { ShadowToast.showedToast("发送失败，请稍后重试") }
        // The failed line is not added to the chat list.
        assertTrue(chatTexts(activity).none { it.endsWith("主播好") })
    }

    @Test
    fun aViewerComingInIsGreetedInTheRoomChat() {
        val activity = enterLive()
        val other = backend.signUp("13800000023")
        backend.userOf(other).nickname = "新人"
        // Another viewer enters the same room through the server.
        fetch(backend.url() + "/live/v2/enter?live_id=7001&token=" + backend.issueToken(other))
        // The greeting has two spaces between the name and the text.
        await { chatTexts(activity).any { it.endsWith("新人  来了") } }
        // The top bar counts the newcomer among the viewers.
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_audience_count)!!.text.toString())
    }

    @Test
    fun tappingANewcomersGreetingOpensTheirMiniCard() {
        val activity = enterLive()
        val other = backend.signUp("13800000029")
        backend.userOf(other).nickname = "新人"
        fetch(backend.url() + "/live/v2/enter?live_id=7001&token=" + backend.issueToken(other))
        await { chatTexts(activity).any { it.endsWith("新人  来了") } }
        val list = layout(activity.findViewById<RecyclerView>(R.id.audience_chat_list)!!)
        // The newcomer's greeting is the last laid-out row, and clicking it opens that user's mini
        // card.
        list.getChildAt(list.childCount - 1).performClick()
        // The card's uid and binding are static fields on MiniUserInfoUtils, so the test reads
        // them there.
        await { com.elnoro.app.mine.utils.MiniUserInfoUtils.cardUid == other && com.elnoro.app.mine.utils.MiniUserInfoUtils.binding != null }
    }

    @Test
    fun aLikeIsCountedAndShownInTheRoomChat() {
        val activity = enterLive()
        activity.findViewById<View>(R.id.audience_like)!!.performClick()
        await { chatTexts(activity).any { it.endsWith("看客 点赞了主播") } }
        // One click counts exactly one like on the server.
        assertEquals(1L, backend.audience.roomOf("7001").likes)
    }

    @Test
    fun followingTheAnchorHidesTheButtonAndIsKeptByTheServer() {
        val activity = enterLive()
        val follow = activity.findViewById<View>(R.id.br_anchor_btn)!!
        assertTrue(follow.visibility == View.VISIBLE)

        follow.performClick()
        // 20001 is room 7001's anchor id from setUp.
        await { backend.feeds.followings(me).contains("20001") }
        assertFalse(follow.visibility == View.VISIBLE)
    }

    /**
     * Reads the TextView with the given id from every laid-out row, in row order. A row without it
     * fails the test.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> = layout(list).let {
        (0 until it.childCount).map { i -> it.getChildAt(i).findViewById<TextView>(id)!!.text.toString() }
    }

    @Test
    fun theHourRankListsThisHoursGiversByBeansAndTheViewersOwnPlace() {
        val other = backend.signUp("13800000022")
        backend.userOf(other).nickname = "大哥"
        // This hour the other viewer gave 520 and this viewer 99. The extra 1000 below is dated
        // 7,200,000 ms, or two hours, back, so it must not change the order or the totals.
        backend.audience.giveBeans("7001", other, 520)
        backend.audience.giveBeans("7001", me, 99)
        // A gift of two hours ago is not in this hour's rank.
        backend.audience.giveBeans("7001", other, 1000, System.currentTimeMillis() - 7200_000L)
        val activity = enterLive()

        activity.findViewById<View>(R.id.audience_rank_btn)!!.performClick()
        // The rank dialog is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        await { dialog.findViewById<RecyclerView>(R.id.h) != null }
        val list = dialog.findViewById<RecyclerView>(R.id.h)!!
        // Two rows, one per giver of this hour.
        await { layout(list).childCount == 2 }
        assertEquals(listOf("大哥", "看客"), texts(list, R.id.tvName))
        // The footer shows the viewer's own place: rank 2, name, and 99 beans.
        assertEquals("2", dialog.findViewById<TextView>(R.id.g)!!.text.toString())
        assertEquals("看客", dialog.findViewById<TextView>(R.id.f)!!.text.toString())
        assertEquals("99豆", dialog.findViewById<TextView>(R.id.b)!!.text.toString())
    }

    @Test
    fun theTopBarsHourRankEntryOpensTheRankDialog() {
        // One gift this hour, so the top bar entry shows and the dialog lists a single giver, at
        // rank 1.
        backend.audience.giveBeans("7001", me, 10)
        val activity = enterLive()
        val entry = activity.findViewById<View>(R.id.hour_rank_btn_container)!!
        assertTrue(entry.visibility == View.VISIBLE)
        entry.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        await { dialog.findViewById<RecyclerView>(R.id.h)?.let { layout(it).childCount == 1 } == true }
        assertEquals("1", dialog.findViewById<TextView>(R.id.g)!!.text.toString())
    }

    @Test
    fun theWeekStarTabListsTheAnchorsWhoGotTheMostOfEachStarGift() {
        backend.audience.addWeekStar("g1", "玫瑰")
        backend.audience.addWeekStar("g2", "跑车")
        // For star gift g1, anchor 20009 got 30 and this room's anchor 20001 got 12. For g2, only
        // 20001 got 1.
        backend.audience.giveWeekStar("20009", "g1", 30)
        backend.audience.giveWeekStar("20001", "g1", 12)
        backend.audience.giveWeekStar("20001", "g2", 1)
        val activity = enterLive()

        activity.findViewById<View>(R.id.audience_rank_btn)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Page 1 of the rank pager is the week star tab.
        dialog.findViewById<androidx.viewpager.widget.ViewPager>(R.id.top_list_pager)!!.currentItem = 1
        await { dialog.findViewById<RecyclerView>(R.id.gift_list_rank) != null }
        val list = dialog.findViewById<RecyclerView>(R.id.gift_list_rank)!!
        await { layout(list).childCount == 2 }
        assertEquals(listOf("30个", "12个"), texts(list, R.id.tvIntroduction))
        // The viewer is in 20001's room, so the mine line is that anchor's: rank 2 with 12, and 30
        // − 12 = 18 behind the first.
        assertEquals("本周第2名　12个　距上一名差18个", dialog.findViewById<TextView>(R.id.gift_list_mine)!!.text.toString())

        // The second star gift's rank.
        val gifts = dialog.findViewById<android.widget.LinearLayout>(R.id.gift_list_gifts)!!
        assertEquals("跑车", (gifts.getChildAt(1) as TextView).text.toString())
        // The second star gift's tile switches the list to g2.
        gifts.getChildAt(1).performClick()
        await { layout(list).childCount == 1 }
        // For g2 the anchor is alone at rank 1 with 1, so the gap reads 0.
        assertEquals("本周第1名　1个　距上一名差0个", dialog.findViewById<TextView>(R.id.gift_list_mine)!!.text.toString())
    }

    @Test
    fun theViewerCountOpensTheRoomsOnlineViewersAndATapOpensTheirCard() {
        val activity = enterLive()
        val other = backend.signUp("13800000024")
        backend.userOf(other).nickname = "路人"
        fetch(backend.url() + "/live/v2/enter?live_id=7001&token=" + backend.issueToken(other))

        activity.findViewById<View>(R.id.tv_audience_count)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The online tab is the one selected when the panel opens.
        assertTrue(dialog.findViewById<View>(R.id.online_tab_view)!!.isSelected)
        val list = dialog.findViewById<RecyclerView>(R.id.my_recycler_view)!!
        await { layout(list).childCount == 2 }
        // Both viewers are listed, this viewer first.
        assertEquals(listOf("看客", "路人"), texts(list, R.id.txtNickname))

        // The second row is the other user, and its tap opens their card.
        list.getChildAt(1).performClick()
        await { com.elnoro.app.mine.utils.MiniUserInfoUtils.cardUid == other && com.elnoro.app.mine.utils.MiniUserInfoUtils.binding != null }
    }

    @Test
    fun aVoiceRoomsOnlinePanelListsItsViewers() {
        val activity = enterVoiceRoom()
        activity.findViewById<View>(R.id.tv_audience_count)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        await { dialog.findViewById<RecyclerView>(R.id.my_recycler_view) != null }
        val list = dialog.findViewById<RecyclerView>(R.id.my_recycler_view)!!
        // Only this viewer is online in voice room 8001.
        await { layout(list).childCount == 1 }
        assertEquals(listOf("看客"), texts(list, R.id.txtNickname))
        // Only the room's admin may invite a viewer onto a seat.
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.profile)!!.visibility == View.VISIBLE)
    }

    @Test
    fun theContributionTabListsTheAnchorsGiversOverTheChosenDays() {
        val other = backend.signUp("13800000025")
        backend.userOf(other).nickname = "老板"
        backend.audience.giveBeans("7001", me, 50)
        // Ten days ago: only in the 30 days' list.
        backend.audience.giveBeans("7001", other, 900, System.currentTimeMillis() - 10 * 86_400_000L)
        val activity = enterLive()

        activity.findViewById<View>(R.id.tv_audience_count)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The contribution tab is chosen by a click, and it reports selected right away.
        dialog.findViewById<View>(R.id.contribute_tab_view)!!.performClick()
        assertTrue(dialog.findViewById<View>(R.id.contribute_tab_view)!!.isSelected)
        val pager = dialog.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
        await { pager.childCount > 0 }
        // Pager child 0 is read as today's page. It shows only the 50 given now, labelled as
        // contribution 50.
        val today = pager.getChildAt(0).findViewById<RecyclerView>(R.id.my_recycler_view)!!
        await { layout(today).childCount == 1 }
        assertEquals(listOf("看客"), texts(today, R.id.txtNickname))
        assertEquals("贡献 50", today.getChildAt(0).findViewById<TextView>(R.id.getHourTip)!!.text.toString())

        // The 30 days' page.
        pager.currentItem = 2
        // The test looks for the 30-day list among all pager children, because only the list with
        // two rows can be it.
        fun lists() = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.my_recycler_view)!! }
        await { lists().any { layout(it).childCount == 2 } }
        assertEquals(listOf("老板", "看客"), texts(lists().first { it.childCount == 2 }, R.id.txtNickname))
    }

    @Test
    fun theGameBannerShowsTheRoomCardsAndOpensTheTappedOne() {
        // One card in the live_banner slot. Its URL is what a tap on it must open.
        backend.audience.addCard("live_banner", "猜帽子", "", "https://h5.example/game/hat")
        val activity = enterLive()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager)!!
        await { pager.adapter?.itemCount == 1 }
        assertTrue((pager.parent as View).visibility == View.VISIBLE)

        // The ViewPager2's first child is its inner RecyclerView. It is measured and laid out at
        // 200 by 200 so its first item view exists to be clicked.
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
        // Share starts a chooser, and the intent wrapped inside it carries the text to send.
        val send = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // The text must end with the app's deep link for live_id 7001.
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("longmaoapp://longmaoapp.com/goto/live?live_id=7001"))
        // The share is counted once on the server.
        await { backend.audience.roomOf("7001").shares == 1 }
    }

    @Test
    fun theMorePanelOffersTheRoomsGamesAndSharesTheRoom() {
        // One game, so the more panel's game container holds exactly one tile.
        backend.audience.addGame("大转盘", "", "https://h5.example/game/wheel")
        val activity = enterLive()
        activity.findViewById<View>(R.id.audience_more_btn)!!.performClick()
        val games = activity.findViewById<android.view.ViewGroup>(R.id.game_container)!!
        await { games.childCount == 1 }
        assertEquals("大转盘", games.getChildAt(0).findViewById<TextView>(R.id.tools_name)!!.text.toString())
        games.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://h5.example/game/wheel", opened.getStringExtra(WebFragment.KEY_URL))

        // The more panel's own share item must also start a chooser and count one share.
        activity.findViewById<View>(R.id.share_item)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        await { backend.audience.roomOf("7001").shares == 1 }
        // The panel closes once used.
        assertTrue(activity.findViewById<View>(R.id.share_item) == null)
    }

    @Test
    fun aVoiceRoomIsCollectedFromTheMorePanel() {
        val activity = enterVoiceRoom()
        activity.findViewById<View>(R.id.audience_more_btn)!!.performClick()
        // A voice room has no video item.
        assertTrue(activity.findViewById<View>(R.id.video_item) == null)
        val favorite = activity.findViewById<TextView>(R.id.favorite_item)!!
        assertEquals("收藏", favorite.text.toString())
        // Only the room's admin has its settings.
        assertTrue(activity.findViewById<View>(R.id.setting_item)!!.visibility != View.VISIBLE)
        favorite.performClick()
        await { backend.audience.roomOf("8001").favoredBy.contains(me) }
        // Once collected, the item's text switches to the text for undoing it.
        assertEquals("取消收藏", favorite.text.toString())
        // The top bar shows the room collected.
        await { activity.findViewById<View>(R.id.br_collect_btn)!!.visibility != View.VISIBLE }
    }

    /** The device's local audio, as the media store lists it: one row per track file. */
    class LocalAudio : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns all tracks, whatever its uri, projection, selection or sort. Each
         * row has audio/mpeg, duration 200000 and a title cut from the file name between the first
         * dash and the next dot, so singer-title.mp3 gives title.
         */
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?,
                           args: Array<out String>?, sortOrder: String?): android.database.Cursor =
            android.database.MatrixCursor(arrayOf("_id", "_data", "mime_type", "duration", "title")).apply {
                tracks.forEach { (id, file) -> addRow(arrayOf(id, file.path, "audio/mpeg", 200000, file.name.substringAfter("-").substringBefore("."))) }
            }
        /**
         * No writes: getType and insert return null, and delete and update report zero rows.
         */
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Lives in the companion, so openMusic can fill it before Robolectric creates the
             * provider. It is shared across tests, which is why openMusic clears it first.
             */
            val tracks = mutableListOf<Pair<String, java.io.File>>()
        }
    }

    /** Opens the voice room's music panel with [names] ("singer-title.mp3") as the device's local tracks. */
    private fun openMusic(vararg names: String): AgoraAudienceActivity {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        LocalAudio.tracks.clear()
        // Each name becomes a 16-byte file in the cache directory, with ids 1, 2, 3 by position.
        names.forEachIndexed { i, name -> LocalAudio.tracks += "${i + 1}" to java.io.File(dir, name).apply { writeBytes(ByteArray(16)) } }
        // Registered under the media authority, so the app's media store queries reach LocalAudio.
        Robolectric.setupContentProvider(LocalAudio::class.java, "media")
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        await { activity.findViewById<View>(R.id.audience_music_btn)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.audience_music_btn)!!.performClick()
        // The empty view shows because the play list starts with no tracks.
        await { activity.findViewById<View>(R.id.empty_view)?.visibility == View.VISIBLE }
        return activity
    }

    /** Picks the local tracks at [rows] and goes back to the play list. */
    private fun pickTracks(activity: AgoraAudienceActivity, vararg rows: Int) {
        // Tapping the empty view opens the local track picker.
        activity.findViewById<View>(R.id.empty_view)!!.performClick()
        val local = awaitValue { activity.findViewById<View>(R.id.recycler_view) as? com.elnoro.baselibrary.view.MyRecyclerView }.getRecyclerView()
        // All tracks must be laid out before rows are tapped by index.
        await { layout(local).childCount == LocalAudio.tracks.size }
        // Indexes are laid-out rows, and each tap on a row's start view picks that track.
        rows.forEach { local.getChildAt(it).findViewById<View>(R.id.start)!!.performClick() }
        val title = activity.findViewById<com.elnoro.baselibrary.view.ActionBarView>(R.id.action_bar)!!
        title.backView.performClick()
        // Back returns to the play list. Its title counts the picked tracks, so three rows give
        // (3).
        await { title.titleView.text.toString() == "播放列表(${rows.size})" && activity.findViewById<View>(R.id.empty_view) != null }
    }

    /**
     * The play list's RecyclerView is found under the empty view's parent and laid out before it
     * is read.
     */
    private fun playList(activity: AgoraAudienceActivity): RecyclerView =
        layout(activity.findViewById<View>(R.id.empty_view)!!.parent.let { (it as View).findViewById(R.id.recycler_view)!! })

    /**
     * Titles of the rows whose play icon shows, which is empty while nothing plays.
     */
    private fun playing(activity: AgoraAudienceActivity): List<String> = playList(activity).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.play_icon)!!.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    }

    /**
     * The drawable resource that the image view's current drawable was created from, read through
     * Robolectric's shadow.
     */
    private fun icon(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun aPickedLocalTrackJoinsTheVoiceRoomsPlayListAndPlays() {
        val activity = openMusic("周杰伦-晴天.mp3")
        pickTracks(activity, 0)
        val list = playList(activity)
        await { layout(list).childCount == 1 }
        assertEquals("晴天", list.getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The singer part of the file name shows in the row's duration text view.
        assertEquals("周杰伦", list.getChildAt(0).findViewById<TextView>(R.id.music_duration_text)!!.text.toString())

        list.getChildAt(0).performClick()
        await { playing(activity) == listOf("晴天") }
        // The play button shows the pause icon while a track plays, and pauses it.
        val play = activity.findViewById<android.widget.ImageView>(R.id.play_button)!!
        // While a track plays the play button shows the pause icon. A tap pauses it, so no row
        // plays and the icon goes back to play.
        assertEquals(R.drawable.room_music_pause, icon(play))
        play.performClick()
        await { playing(activity).isEmpty() && icon(play) == R.drawable.room_music_play }
    }

    @Test
    fun nextPrevAndTheModeButtonChangeTheTrackPlayed() {
        val activity = openMusic("周杰伦-晴天.mp3", "周杰伦-稻香.mp3", "林俊杰-江南.mp3")
        pickTracks(activity, 0, 1, 2)
        // Play with nothing chosen starts the first track.
        activity.findViewById<View>(R.id.play_button)!!.performClick()
        await { playing(activity) == listOf("晴天") }
        activity.findViewById<View>(R.id.next_button)!!.performClick()
        await { playing(activity) == listOf("稻香") }
        // From the second track, the first prev goes to the first track and the second wraps to
        // the last.
        activity.findViewById<View>(R.id.prev_button)!!.performClick()
        activity.findViewById<View>(R.id.prev_button)!!.performClick()
        // Back from the first track is the last one.
        await { playing(activity) == listOf("江南") }

        val mode = activity.findViewById<android.widget.ImageView>(R.id.model_button)!!
        // The mode button starts on list loop and cycles to single loop and then to random.
        assertEquals(R.drawable.room_music_mode_loop_list, icon(mode))
        mode.performClick()
        await { icon(mode) == R.drawable.room_music_mode_loop_single }
        mode.performClick()
        await { icon(mode) == R.drawable.room_music_mode_random }
        // In random order the next track is another one.
        activity.findViewById<View>(R.id.next_button)!!.performClick()
        // The check only asks for a title other than the one playing, since the random pick is not
        // fixed.
        await { playing(activity).let { it.size == 1 && it[0] != "江南" } }
    }

    /** Enters voice room 8003, this viewer's own, once its name shows. */
    private fun enterOwnVoiceRoom(): AgoraAudienceActivity {
        // The viewer owns both the audience room and the voice room 8003, with no password, so
        // owner-only controls show.
        backend.audience.open(AudienceEndpoints.Room("", "chat8003", me, "看客", "", "8003", ""))
        backend.lives.openVoiceRoom(me, "8003", "看客的房间")
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8003", ""))
        await { activity.findViewById<TextView>(R.id.tv_proom_name)?.text?.isNotEmpty() == true }
        return activity
    }

    /** Taps the more panel's one game tile. */
    private fun tapGame(activity: AgoraAudienceActivity) {
        activity.findViewById<View>(R.id.audience_more_btn)!!.performClick()
        val games = activity.findViewById<android.view.ViewGroup>(R.id.game_container)!!
        // The panel must hold exactly one tile. Each test adds a single game before calling this.
        await { games.childCount == 1 }
        games.getChildAt(0).performClick()
    }

    @Test
    fun theOwnerSwitchesTheHatGameOnFromTheMorePanelAndOffWithTheActBarsHatIcon() {
        // The game's URL is the hat-champion constant, and tapping its tile must start the hat
        // game on the server.
        backend.audience.addGame("帽子王", "", GameItem.P_HAT_CHAMPION)
        val activity = enterOwnVoiceRoom()
        val icon = activity.findViewById<View>(R.id.hat_game_icon)!!
        assertFalse(icon.visibility == View.VISIBLE)

        tapGame(activity)
        // The start must show both on the server and as the act bar's hat icon. The owner's tap on
        // that icon ends it the same way.
        await(tickMs = 200) { backend.pkSyncs.hatGameOf("8003") != null && icon.visibility == View.VISIBLE }
        icon.performClick()
        await(tickMs = 200) { backend.pkSyncs.hatGameOf("8003") == null && icon.visibility != View.VISIBLE }
    }

    @Test
    fun aViewerSeesTheHatIconWhileTheOwnersHatGameRunsButCannotEndIt() {
        val owner = backend.signUp("13800000038")
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        // The owner starts the game through the API before the viewer enters.
        backend.postAs(owner, "/publicRoom/games/hatChampion/start", "prid" to "8001")
        val activity = enterVoiceRoom()
        val icon = activity.findViewById<View>(R.id.hat_game_icon)!!
        await(tickMs = 200) { icon.visibility == View.VISIBLE }

        icon.performClick()
        // A viewer's tap must change nothing: after idling 1500, the game still runs and the icon
        // stays.
        idleSteps(1500)
        assertTrue(backend.pkSyncs.hatGameOf("8001") != null && icon.visibility == View.VISIBLE)
    }

    @Test
    fun theOwnerStartsATeamPkFromTheMorePanelWhoseEntryEffectPlaysAndEndsItThere() {
        val name = "teampk" + System.nanoTime()
        // A zip with a unique name, holding a config and a webm, becomes the team PK entry effect
        // that the backend serves.
        backend.pkSyncs.teamPkEffect = backend.audience.putResource("$name.zip", testsupport.FileServer.zip(
            "$name/config.json", """{"images":[{"width":720,"height":1280,"video":"$name","repeat":1}]}""",
            "$name/$name.webm", "video"))
        backend.audience.addGame("团战PK", "", GameItem.P_TEAM_PK)
        val activity = enterOwnVoiceRoom()

        tapGame(activity)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single()
        // The start dialog is a child fragment of the page, tagged team_pk.
        val dialog = awaitValue { page.childFragmentManager.findFragmentByTag("team_pk") as? StartTeamPkDialog }
        awaitValue { dialog.view?.findViewById<TextView>(R.id.team_pk_first_text) }.performClick()
        // The effect zip showing up in the backend's fetched list shows that the entry effect was
        // downloaded once the PK started.
        await(tickMs = 200) { backend.pkSyncs.teamPkOf("8003") != null && "$name.zip" in backend.audience.fetched }
        // The first option gives a PK with a duration of 600.
        assertEquals(600, backend.pkSyncs.teamPkOf("8003")!!.duration)

        // While it runs, its tile ends it.
        tapGame(activity)
        await(tickMs = 200) { backend.pkSyncs.teamPkOf("8003") == null }
        // Ending the PK leaves no team_pk dialog open.
        assertTrue(page.childFragmentManager.findFragmentByTag("team_pk") == null)
    }

    @Test
    fun theOwnerStartsTheHeartLiveGameFromTheMorePanelAndEndsItThere() {
        backend.audience.addGame("心动连线", "", GameItem.P_HEART_LIVE)
        val activity = enterOwnVoiceRoom()
        tapGame(activity)
        await(tickMs = 200) { backend.pkSyncs.heartLiveOf("8003") != null }
        // The room's games tell the page it runs (a few of the sync's rounds); its tile ends it.
        val synced = System.currentTimeMillis() + 3000
        await(tickMs = 200) { System.currentTimeMillis() > synced }
        tapGame(activity)
        await(tickMs = 200) { backend.pkSyncs.heartLiveOf("8003") == null }
    }

    @Test
    fun theVoiceRoomsOwnerSeesTwoApplicantsAndAgreesToOneWhoThenSits() {
        val activity = enterOwnVoiceRoom()
        // The count shows with the seats, and follows the server's word from then on.
        awaitValue(tickMs = 100) { seatViews(activity).firstOrNull { it.text.toString() == "0人申请上麦" } }
        // Lets the seat row settle at 0 before the applications arrive, so the count that follows
        // comes from the server.
        idle()
        // Two applicants, in the order they apply. The list below must keep that order.
        val applicants = listOf(backend.signUp("13800000039") to "小红", backend.signUp("13800000040") to "小蓝")
        for ((uid, name) in applicants) {
            backend.userOf(uid).nickname = name
            backend.postAs(uid, "/linkRoom/apply", "prid" to "8003")
        }

        // A tap on the count opens the list of who asks.
        awaitValue(tickMs = 100) { seatViews(activity).firstOrNull { it.text.toString() == "2人申请上麦" } }.performClick()
        val rows = awaitValue(tickMs = 100) {
            // The apply list dialog's binding and adapter are static on
            // MiniShangMaiApplyListUtils. The wait also needs the adapter to hold both applicants.
            MiniShangMaiApplyListUtils.binding?.recyclerView?.getRecyclerView()?.takeIf { MiniShangMaiApplyListUtils.listAdapter.data.size == 2 }
        }
        assertEquals(applicants.map { it.second }, MiniShangMaiApplyListUtils.listAdapter.data.map { it.nickname })
        // The first row's action agrees to the first applicant.
        layout(rows).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.bralefen.R.id.tv_action)!!.performClick()

        // Agreed: 小红 sits, and one still asks.
        await(tickMs = 100) { seatViews(activity).map { it.text.toString() }.containsAll(listOf("小红", "1人申请上麦")) }
        assertTrue(backend.lives.voiceRoomOf("8003").seats.containsKey(applicants[0].first))
        // The agreed applicant leaves the list, and the other remains.
        await(tickMs = 100) { MiniShangMaiApplyListUtils.listAdapter.data.map { it.nickname } == listOf("小蓝") }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheOwnerTapsTheApplyCountAndAViewerAsksForTheEighthSeat() {
        // The owner's row holds 8 seats and then the count; a finger on the count opens who asks.
        val own = enterOwnVoiceRoom()
        // The seat row holds 8 seats and then the count. tapAt hits the count at its real place on
        // a 360 by 640 dp screen.
        tapAt(awaitValue(tickMs = 100) { seatViews(own).firstOrNull { it.text.toString() == "0人申请上麦" } })
        await(tickMs = 50) { own.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
            .any { it.view?.findViewById<View>(com.bralefen.R.id.recycler_view)?.isShown == true } }
        // The owner's activity is destroyed here and dropped from controllers, so tearDown only
        // handles the viewer's.
        controllers.removeAt(0).pause().stop().destroy()

        // A viewer of another's room taps 8号麦 and then the apply dialog: the owner gets the application.
        val room = backend.lives.openVoiceRoom(backend.signUp("13800000042"), "8001", "阿明的房间")
        // Another owner's room 8001, which the viewer can apply to with the password.
        val activity = enterVoiceRoom()
        // The eighth seat, the last in the row, is tapped at its real place on the phone-sized
        // screen.
        tapAt(awaitValue(tickMs = 100) { seatViews(activity).firstOrNull { it.text.toString() == "8号麦" } })
        val apply = awaitValue(tickMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
                .mapNotNull { it.view?.findViewById<View>(com.bralefen.R.id.ct_parent) }.lastOrNull()
        }
        tapAt(apply)
        // The application reaches the room after the tap on the dialog's ct_parent.
        await(tickMs = 50) { me in room.applicants }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inAVoiceRoomOpenedFromItsLinkTheViewerSendsAGiftToTheSeatedUserAndIsSentToRechargeWhenShort() {
        val owner = backend.signUp("13800000046")
        val sitter = backend.signUp("13800000047")
        backend.userOf(sitter).nickname = "小红"
        backend.audience.open(AudienceEndpoints.Room("", "chat8004", owner, "阿明", "", "8004", ""))
        backend.lives.openVoiceRoom(owner, "8004", "阿明的房间").anchors.add(sitter)
        backend.postAs(sitter, "/linkRoom/apply", "prid" to "8004")
        backend.gifts.addGift(7, "12", "麦克风", 12)
        backend.gifts.addGift(7, "200", "钻戒", 200)
        // Clears the app's cached gifts of type 7, so the two gifts added above are loaded fresh.
        com.bralefen.detail.gift.GiftManagerCache.getInstance().clearCacheByType(7)
        backend.gifts.setBalance(me, 500)

        // The room's link opens it.
        com.elnoro.baselibrary.utils.MMKVUtils.getMMKV().encode("MMKV_KEY_AGREEMENT", true)
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("longmaoapp://longmaoapp.com/goto/proom?pr_id=8004"))
        // The link activity is taken through its whole lifecycle. It may start several activities,
        // and exactly one of them must be the audience activity, which is then built.
        Robolectric.buildActivity(com.elnoro.app.JsBridgeActivity::class.java, link).setup().pause().stop().destroy()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { app.nextStartedActivity }.single { it.component?.className == AgoraAudienceActivity::class.java.name }
        val activity = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup().also { controllers += it }.get()
        // The sitter, an anchor of the room who applied, must show by name on a seat.
        awaitValue(tickMs = 100) { seatViews(activity).firstOrNull { it.text.toString() == "小红" } }

        // 礼物 opens the panel with the seated user to send to; 麦克风 goes to them.
        tapAt(activity.findViewById(R.id.audience_gift)!!)
        val panel = awaitValue(tickMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
                .mapNotNull { it.view }.lastOrNull { it.findViewById<View>(com.bralefen.R.id.gift_panel_send_button) != null }
        }
        fun shown(id: Int, text: String) = awaitValue(tickMs = 50) {
            ArrayList<View>().also { panel.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.id == id && it.isShown }
        }
        tapAt(shown(com.bralefen.R.id.tv_name, "小红"))
        // Tapping the sitter in the panel makes them the receiver.
        await(tickMs = 50) { panel.findViewById<TextView>(com.bralefen.R.id.send_to_text)!!.text.toString() == "送给：小红" }
        tapAt(shown(com.bralefen.R.id.gift_panel_gift_name, "麦克风"))
        tapAt(panel.findViewById(com.bralefen.R.id.gift_panel_send_button)!!)
        // 500 − 12 leaves 488, and the sitter's income is 12.
        await(tickMs = 50) { backend.gifts.balance(me) == 488L }
        assertEquals(12L, backend.gifts.income(sitter))
        await(tickMs = 50) { panel.findViewById<TextView>(com.bralefen.R.id.gift_panel_account_money)!!.text.toString() == "488" }

        // Short of beans for 钻戒: the server says so and the recharge page opens.
        backend.gifts.setBalance(me, 5)
        // With only 5 beans, the 200-bean gift is refused.
        tapAt(shown(com.bralefen.R.id.gift_panel_gift_name, "钻戒"))
        tapAt(panel.findViewById(com.bralefen.R.id.gift_panel_send_button)!!)
        // The recharge page is a ChargeFragment host, named in the started intent's className
        // extra.
        awaitValue(tickMs = 50) { app.nextStartedActivity?.takeIf { it.getStringExtra("className") == com.elnoro.app.mine.ui.ChargeFragment::class.java.name } }
        // The refused send changes neither the balance nor the sitter's income.
        assertEquals(5L, backend.gifts.balance(me))
        assertEquals(12L, backend.gifts.income(sitter))
    }

    @Test
    fun theVoiceRoomsOwnerOpensItsSettingsFromTheMorePanelAndLocksTheRoom() {
        val activity = enterOwnVoiceRoom()
        val room = backend.lives.voiceRoomOf("8003")
        activity.findViewById<View>(R.id.audience_more_btn)!!.performClick()
        val setting = activity.findViewById<View>(R.id.setting_item)!!
        assertTrue(setting.visibility == View.VISIBLE)

        setting.performClick()
        // The settings page replaces the more panel, so the panel's favorite item is gone.
        assertTrue(activity.findViewById<View>(R.id.favorite_item) == null)
        activity.findViewById<View>(R.id.btn_lock_room)!!.performClick()
        // Locking sets the room locked on the server and closes the settings page.
        await { room.locked && activity.findViewById<View>(R.id.btn_lock_room) == null }
    }

    @Test
    fun theVoiceRoomsOwnerLocksAndUnlocksItWithTheMorePanelsLockItem() {
        backend.audience.open(AudienceEndpoints.Room("", "chat8003", me, "看客", "", "8003", ""))
        val room = backend.lives.openVoiceRoom(me, "8003", "看客的房间")
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8003", ""))
        await { activity.findViewById<TextView>(R.id.tv_proom_name)?.text?.isNotEmpty() == true }
        activity.findViewById<View>(R.id.audience_more_btn)!!.performClick()
        val lock = activity.findViewById<View>(R.id.lock_item)!!

        // The lock item toggles: the first tap locks the room and the second unlocks it.
        lock.performClick()
        await { room.locked }
        lock.performClick()
        await { !room.locked }
    }

    @Test
    fun whenTheAnchorClosesTheRoomTheViewerSeesTheEndPageWithOtherLiveRooms() {
        backend.audience.open(AudienceEndpoints.Room("7002", "chat7002", "20003", "阿花", "", "", ""))
        val activity = enterLive()
        backend.audience.close("7001")
        // The anchor closes the room from the server while the viewer watches, which brings up the
        // end page.
        await { activity.findViewById<View>(R.id.audience_finish)!!.visibility == View.VISIBLE }
        assertEquals("小雨", activity.findViewById<TextView>(R.id.m_auchor_name)!!.text.toString())
        val popularity = activity.findViewById<View>(R.id.m_popularity_data)!!
        // The peak popularity is 1, since only this viewer watched.
        assertEquals("1", popularity.findViewById<TextView>(R.id.tvValue)!!.text.toString())
        assertEquals("本场最高人气", popularity.findViewById<TextView>(R.id.tvDesc)!!.text.toString())

        // The other live room is recommended, under its anchor's name, and opens on a tap.
        val list = activity.findViewById<RecyclerView>(R.id.m_recommend_list)!!
        await { layout(list).childCount == 1 }
        assertEquals("阿花", list.getChildAt(0).findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        list.getChildAt(0).performClick()
        // Lets 200 ms of looper time pass so the tap's start of the next room takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("7002", next.getBundleExtra(AgoraAudienceActivity.KEY_ROOM)!!.getString("live_id"))

        // The end page's close button finishes the activity.
        activity.findViewById<View>(R.id.top_bar_right_img)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEndPageFollowsTheAnchor() {
        val activity = enterLive()
        backend.audience.close("7001")
        await { activity.findViewById<View>(R.id.audience_finish)!!.visibility == View.VISIBLE }
        val follow = activity.findViewById<View>(R.id.m_follow)!!
        assertTrue(follow.visibility == View.VISIBLE)
        follow.performClick()
        await { backend.feeds.followings(me).contains("20001") }
        // Following swaps the follow button for the unfollow one.
        await { activity.findViewById<View>(R.id.m_unfollow)!!.visibility == View.VISIBLE }
        assertFalse(follow.visibility == View.VISIBLE)
    }

    /** A host's room opened and pushing, by the host's own app: its live id. */
    private fun goLive(host: String): String {
        // create returns the live object with liveid and sn, and pushStart with both marks the
        // host as pushing.
        val live = backend.postAs(host, "/live/v2/create", "title" to "PK").getJSONObject("data").getJSONObject("live")
        backend.postAs(host, "/live/v2/pushStart", "live_id" to live.getString("liveid"), "sn" to live.getString("sn"))
        return live.getString("liveid")
    }

    /** Two hosts' rooms paired into a random PK, the second host named 对手, and a rose of 10 for the viewer to give: the hosts. */
    private fun pk(): Pair<String, String> {
        val hostA = backend.signUp("13800000031")
        val hostB = backend.signUp("13800000032")
        backend.userOf(hostB).nickname = "对手"
        val liveA = goLive(hostA)
        val liveB = goLive(hostB)
        // The two hosts are paired into a random PK.
        backend.postAs(hostA, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveA)
        backend.postAs(hostB, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveB)
        // Rose id 101 worth 10, and 1000 beans for the viewer's gifts.
        backend.gifts.addGift(7, "101", "rose", 10)
        backend.gifts.setBalance(me, 1000)
        return hostA to hostB
    }

    @Test
    fun inAPkTheViewerSeesTheOtherHostAndBothScoresFollowTheGifts() {
        val (hostA, hostB) = pk()
        // The viewer enters host A's live, so A is the "my" side of the score.
        val activity = open(AgoraAudienceActivity.getMPutExtra(backend.lives.openLiveOf(hostA).liveId, "", "feed"))
        // R.id.x holds the other host's name once the PK reaches the page.
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.x)?.text?.toString() == "对手" }
        assertEquals("0", activity.findViewById<TextView>(R.id.my_score)!!.text.toString())

        // One rose to A and two to B, so the scores are expected to be 10 and 20.
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostA)
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.other_score)!!.text.toString() == "20" }
        assertEquals("10", activity.findViewById<TextView>(R.id.my_score)!!.text.toString())
    }

    @Test
    fun aViewerEnteringDuringAPkSeesItsScoresSoFar() {
        val (hostA, hostB) = pk()
        // The same gifts, sent before entering. The page must show the totals so far on entry, not
        // start from zero.
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostA)
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)
        backend.postAs(me, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)

        val activity = open(AgoraAudienceActivity.getMPutExtra(backend.lives.openLiveOf(hostA).liveId, "", "feed"))
        await(tickMs = 500) {
            activity.findViewById<TextView>(R.id.my_score)?.text?.toString() == "10" && activity.findViewById<TextView>(R.id.other_score)!!.text.toString() == "20"
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inAPkOnAPhoneTheViewerTapsTheOtherHostsRankOverTheDancePanel() {
        val (hostA, hostB) = pk()
        // The host's dance countdown shows the dance panel on the right, where the PK page has the other side's rank.
        val live = backend.lives.openLiveOf(hostA).liveId
        backend.gifts.addGift(1, "d1", "舞鞋", 20)
        backend.postAs(hostA, "/live/createTimer", "relate_id" to live, "countdown_seconds" to "600", "gift_id" to "d1", "send_world_broadcast" to "0")
        val activity = open(AgoraAudienceActivity.getMPutExtra(live, "", "feed"))
        fun dance() = activity.findViewById<android.view.ViewGroup>(R.id.audience_dance)?.getChildAt(0)
        // R.id.j is the other host's rank entry, which must show while the dance panel shows too.
        val rank = awaitValue(tickMs = 500) { activity.findViewById<View>(R.id.j)?.takeIf { it.isShown && dance()?.isShown == true } }
        // offScreenTaps must report nothing for the page's root.
        assertEquals(emptyList<String>(), testsupport.offScreenTaps(rank.rootView))

        // A finger on the other host's rank opens that host's rank list.
        tapAt(rank)
        val pager = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.top_list_pager) }
        // The rank list opens for host B, the other side.
        assertEquals(hostB, (pager.adapter as com.elnoro.app.room.audience.adapter.TopListVpAdapter).anchorId)
        // The dance panel still takes a tap where the PK page shows nothing: its dialog opens.
        ShadowDialog.getLatestDialog().dismiss()
        // The tap guard is reopened so the next tap is not taken for a fast double tap.
        openTapGuards()
        tapAt(dance()!!)
        awaitValue(tickMs = 50) { activity.supportFragmentManager.fragments.filterIsInstance<com.elnoro.baselibrary.dialog.CustomDialog.Holder>()
            .mapNotNull { it.view?.findViewById<View>(com.bralefen.R.id.tv_action) }.lastOrNull() }
    }

    /** The viewers' names in the top bar, in the order shown. */
    private fun portraits(activity: AgoraAudienceActivity): List<String> =
        layout(activity.findViewById<RecyclerView>(R.id.rv_anchor_portrait_list)!!).let { list ->
            (0 until list.childCount).map { list.getChildAt(it).contentDescription.toString() }
        }

    @Test
    fun thisHoursGiversLeadTheTopBarsViewersAsTheHourRankSyncTellsThem() {
        val activity = enterLive()
        val other = backend.signUp("13800000029")
        backend.userOf(other).nickname = "大哥"
        fetch(backend.url() + "/live/v2/enter?live_id=7001&token=" + backend.issueToken(other))
        // Before any gift the viewers show in order of entry, this viewer first.
        await { portraits(activity) == listOf("看客", "大哥") }

        backend.audience.giveBeans("7001", other, 520)
        // 520 beans this hour move the other viewer to the front once the hour rank sync arrives.
        await(tickMs = 100) { portraits(activity) == listOf("大哥", "看客") }
    }

    @Test
    fun anAlertOfTheRoomIsToastedToItsViewer() {
        enterLive()
        backend.roomState.alert("7001", "请文明发言")
        // An alert the backend raises for the room shows as a toast with its text.
        await { ShadowToast.getTextOfLatestToast() == "请文明发言" }
    }

    @Test
    fun joiningTheAnchorsFansClubShowsTheViewerAMemberInTheTopBar() {
        backend.gifts.setBalance(me, 25)
        val activity = enterLive()
        // A tap on the anchor button must lead to the join button showing.
        activity.findViewById<View>(R.id.br_anchor_btn)!!.performClick()
        val join = activity.findViewById<View>(R.id.join_fansgroup_btn)!!
        await { join.visibility == View.VISIBLE }

        join.performClick()
        lateinit var panel: com.elnoro.fansgroup.FansGroupFragment
        // Waits for the sheet tagged FansGroupDialog and for its first child, a FansGroupFragment
        // with club info loaded, which is kept in panel.
        await {
            val sheet = activity.supportFragmentManager.findFragmentByTag("FansGroupDialog") as? com.elnoro.fansgroup.FansGroupDialog
            (sheet?.childFragmentManager?.fragments?.firstOrNull() as? com.elnoro.fansgroup.FansGroupFragment)
                ?.takeIf { it.clubInfo != null }?.also { panel = it } != null
        }
        // Open and then join, in that order, on the club panel.
        panel.binding!!.btnOpen.performClick()
        panel.binding!!.btnJoin.performClick()
        await { activity.findViewById<View>(R.id.anchor_joined_fansgroup)!!.visibility == View.VISIBLE }
        assertFalse(join.visibility == View.VISIBLE)
        // Once joined, the top bar shows the member badge at level 1, and the join button hides.
        assertEquals("1", activity.findViewById<TextView>(R.id.anchor_fansgroup_level)!!.text.toString())
    }

    @Test
    fun aDeepLinkToAnotherRoomTakesTheOpenRoomsPage() {
        backend.audience.open(AudienceEndpoints.Room("7002", "chat7002", "20003", "阿花", "", "", ""))
        val activity = enterLive()
        com.elnoro.baselibrary.utils.MMKVUtils.getMMKV().encode("MMKV_KEY_AGREEMENT", true)
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("longmaoapp://longmaoapp.com/goto/live?live_id=7002"))
        Robolectric.buildActivity(com.elnoro.app.JsBridgeActivity::class.java, link).setup().pause().stop().destroy()
        // Drains every activity the link started, so exactly one audience intent can be picked.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val intent = started.single { it.component?.className == AgoraAudienceActivity::class.java.name }

        // The open rooms are brought to the top and take the link.
        assertTrue(intent.flags and android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        // Delivered as a new intent to the activity already open, as a single-top start would do.
        controllers.last().newIntent(intent)
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.toString() == "阿花" }
        // The open page switches rooms: it joins 7002 and leaves 7001.
        await { backend.audience.roomOf("7002").viewers.contains(me) && backend.audience.roomOf("7001").viewers.isEmpty() }
    }

    @Test
    fun aLinkToARoomThatHasEndedShowsTheErrorOverTheOpenRoom() {
        backend.audience.open(AudienceEndpoints.Room("7003", "chat7003", "20004", "阿草", "", "", ""))
        backend.audience.close("7003")
        val activity = enterLive()
        // A link to the closed room 7003 arrives at the open 7001 activity.
        controllers.last().newIntent(AgoraAudienceActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), AgoraAudienceActivity.getMPutExtra("7003", "", "link"), 0, false, null))
        await { ShadowToast.getTextOfLatestToast() == "直播已结束" }
        // The error shows in the loading view, while the viewer stays in 7001 on the server.
        assertTrue(activity.findViewById<View>(R.id.loading_view)!!.visibility == View.VISIBLE)
        assertEquals(setOf(me), backend.audience.roomOf("7001").viewers)
        // A tap on the error view beside its retry leaves the rooms.
        activity.findViewById<View>(R.id.loading_view)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aViewerWhoNeverChargedSeesTheFirstChargeBannerWhichOpensItsPage() {
        // The main screen asks for the user's first-charge state at start.
        com.elnoro.app.charge.first.FirstCharge.refresh()
        val activity = enterLive()
        val banner = activity.findViewById<View>(R.id.audience_first_charge)!!
        await { banner.visibility == View.VISIBLE }
        banner.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The banner opens a web page whose URL starts with the first charge page address.
        assertTrue(opened.getStringExtra(WebFragment.KEY_URL)!!.startsWith(SocialEndpoints.FIRST_CHARGE_PAGE))
    }

    @Test
    fun theFirstChargeBannerGoesOnceTheViewerHasCharged() {
        com.elnoro.app.charge.first.FirstCharge.refresh()
        val activity = enterLive()
        val banner = activity.findViewById<View>(R.id.audience_first_charge)!!
        await { banner.visibility == View.VISIBLE }

        // Asked again, the user's first-charge item says there is no first-charge gift left.
        backend.userOf(me).charged = true
        com.elnoro.app.charge.first.FirstCharge.refresh()
        // After refreshing with charged set, the banner hides.
        await { banner.visibility != View.VISIBLE }

        // The first-charge state outlives the test: it is left as a new account's.
        backend.userOf(me).charged = false
        com.elnoro.app.charge.first.FirstCharge.refresh()
        await { banner.visibility == View.VISIBLE }
    }

    @Test
    fun freeGiftsSentToTheAnchorShowTheirCountAndIconOnTheActBar() {
        // Gift 102 is priced 0, flagged free, and given an icon address.
        backend.gifts.addGift(7, "102", "棒棒糖", 0)
        backend.gifts.gift("102")!!["isFree"] = 1
        backend.gifts.gift("102")!!["icon"] = "http://127.0.0.1/lollipop.png"
        val activity = enterLive()
        val button = activity.findViewById<View>(R.id.free_gift_btn)!!
        assertFalse(button.visibility == View.VISIBLE)

        // Another viewer's free gifts to the anchor reach the room through its sync (key freeGift).
        val other = backend.signUp("13800000033")
        // Two free gifts to the anchor in room 7001, so the count must read 2.
        backend.postAs(other, "/proom/sendGift", "giftid" to "102", "receiver" to "20001", "feedid" to "7001")
        backend.postAs(other, "/proom/sendGift", "giftid" to "102", "receiver" to "20001", "feedid" to "7001")
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.free_gift_text)?.text?.toString() == "2" }
        assertTrue(button.visibility == View.VISIBLE)
        val icon = activity.findViewById<View>(R.id.free_gift_icon)!!
        // The tag Glide keeps on the icon view must name the gift's icon address as its model,
        // showing the icon was requested from it.
        assertTrue(icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("model=http://127.0.0.1/lollipop.png"))
    }

    @Test
    fun aViewerSeesTheHostTheRoomsHostIsLinkedWith() {
        val hostA = backend.signUp("13800000033")
        val hostB = backend.signUp("13800000034")
        backend.userOf(hostB).nickname = "连麦主播"
        val liveA = goLive(hostA)
        val liveB = goLive(hostB)
        val activity = open(AgoraAudienceActivity.getMPutExtra(liveA, "", "feed"))
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        // There is no link label before the hosts are paired.
        assertFalse(activity.findViewById<View>(R.id.audience_link_member)!!.visibility == View.VISIBLE)

        // Paired into a PK, the two hosts are linked: the room's link reaches its viewers.
        backend.postAs(hostA, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveA)
        // Pairing both hosts into a random PK links them, and the room's viewers must see it.
        backend.postAs(hostB, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveB)
        await(tickMs = 500) { activity.findViewById<View>(R.id.audience_link_member)!!.visibility == View.VISIBLE }
        // The label prefixes the other host's nickname.
        assertEquals("连麦：连麦主播", activity.findViewById<TextView>(R.id.audience_link_member)!!.text.toString())
    }

    @Test
    fun theLinkEndsForTheViewerWhenTheOtherHostClosesTheirRoom() {
        val hostA = backend.signUp("13800000038")
        val hostB = backend.signUp("13800000039")
        val liveA = goLive(hostA)
        val liveB = goLive(hostB)
        // The two hosts are paired into a random PK.
        backend.postAs(hostA, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveA)
        backend.postAs(hostB, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveB)
        val activity = open(AgoraAudienceActivity.getMPutExtra(liveA, "", "feed"))
        val link = awaitValue { activity.findViewById<View>(R.id.audience_link_member) }
        await(tickMs = 500) { link.visibility == View.VISIBLE }

        // Host B closing their live ends the link, and the label hides.
        backend.postAs(hostB, "/live/v2/close", "live_id" to liveB)
        await(tickMs = 500) { link.visibility != View.VISIBLE }
    }

    /**
     * Keeps only sitters' names by dropping every text that ends in the empty-seat suffix.
     */
    private fun seatNames(activity: AgoraAudienceActivity): List<String> =
        seatViews(activity).map { it.text.toString() }.filterNot { it.endsWith("号麦") }

    @Test
    fun aVoiceRoomViewerSeesWhoTheOwnerTakesOntoASeat() {
        val owner = backend.signUp("13800000035")
        val guest = backend.signUp("13800000036")
        backend.userOf(guest).nickname = "麦上嘉宾"
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        val activity = enterVoiceRoom()
        // No one sits before the owner takes a guest onto a seat.
        assertTrue(seatNames(activity).isEmpty())

        backend.postAs(guest, "/linkRoom/apply", "prid" to "8001")
        backend.postAs(owner, "/linkRoom/accept", "prid" to "8001", "uid" to guest)
        // Apply, then accept, puts the guest on a seat, and the viewer sees their name.
        await(tickMs = 500) { seatNames(activity) == listOf("麦上嘉宾") }
        assertTrue(activity.findViewById<View>(R.id.audience_seats)!!.visibility == View.VISIBLE)
    }

    /**
     * Null until the page holds its VIP seat fragment in that container.
     */
    private fun vipSeat(page: AgoraAudienceFragment) =
        page.childFragmentManager.findFragmentById(R.id.audience_vip_seat) as? com.elnoro.chat.room.vipseat.VipSeatFragment

    /**
     * The last child fragment of type T on the page, or null if there is none.
     */
    private inline fun <reified T> bottomPanel(page: AgoraAudienceFragment) = page.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test
    fun aVoiceRoomShowsItsVipSeatWhichAViewerTakesAndAnotherTakesFromThem() {
        val owner = backend.signUp("13800000038")
        val rival = backend.signUp("13800000039")
        backend.userOf(rival).nickname = "挑战者"
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        // The owner starts a VIP seat with a price of 1000.
        backend.postAs(owner, "/publicRoom/games/vipSeat/start", "prid" to "8001", "price" to "1000")
        val activity = enterVoiceRoom()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single()
        // The seat fragment once it is resumed, so its binding and view model are ready.
        val seat = awaitValue(tickMs = 100) { vipSeat(page)?.takeIf { it.isResumed } }

        // The empty seat's tap tells what it takes; the viewer who gave that much in the room sits on it.
        backend.audience.giftSent("8001", me, arrayOf(owner), "1", "玫瑰", 1000, 1)
        // The viewer has given 1000 in the room, matching the price, and taps the empty seat.
        seat.binding.root.performClick()
        val tips = awaitValue(tickMs = 100) {
            bottomPanel<com.elnoro.chat.room.vipseat.info.VipSeatInfoFragment>(page)?.view?.findViewById<TextView>(com.elnoro.chat.room.vipseat.R.id.rvip_info_tips)
        }
        assertEquals("当日在本房间消费达1000豆即可上贵宾位", tips.text.toString())
        tips.rootView.findViewById<View>(com.elnoro.chat.room.vipseat.R.id.rvip_info_sit)!!.performClick()
        // Sitting sets the seat's uid to the viewer and closes the info panel. The server records
        // the viewer as holder.
        await(tickMs = 100) { seat.viewModel.seatInfo.value?.uid == me && bottomPanel<com.elnoro.chat.room.vipseat.info.VipSeatInfoFragment>(page) == null }
        assertEquals(me, backend.proomExtra.vipSeat("8001").holder)

        // Someone who gave more takes it; the viewer's tap now offers to take it back, saying how much is missing.
        backend.audience.giftSent("8001", rival, arrayOf(owner), "1", "玫瑰", 2000, 1)
        // The rival gives 2000 and seizes the seat with the current game's id, read from the
        // backend.
        backend.postAs(rival, "/publicRoom/games/vipSeat/seize", "prid" to "8001", "game_id" to backend.proomExtra.vipSeat("8001").gameId)
        await(tickMs = 100) { seat.viewModel.seatInfo.value?.uid == rival }
        seat.binding.root.performClick()
        val battle = awaitValue(tickMs = 100) {
            bottomPanel<com.elnoro.chat.room.vipseat.battle.VipSeatBattleFragment>(page)?.takeIf { it.binding.rvipBattleVipName.text.isNotEmpty() }
        }
        assertEquals("挑战者", battle.binding.rvipBattleVipName.text.toString())
        // 1001 is one more than the 1000-bean gap between the rival's 2000 and the viewer's 1000.
        assertEquals("还差1001豆即可抢占贵宾位", battle.binding.rvipBattleTip.text.toString())
    }

    @Test
    fun aViewerPutOutOfAVoiceRoomByItsOwnerIsToldAndLeavesIt() {
        val owner = backend.signUp("13800000040")
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        val activity = enterVoiceRoom()

        // The owner kicks the viewer out through the API. The viewer's page must finish and toast
        // the reason.
        backend.postAs(owner, "/voiceroom/kickOutRoom", "prid" to "8001", "target_user_id" to me)
        await(tickMs = 100) { activity.isFinishing }
        assertEquals("你已被踢出房间", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVoiceRoomsGameButtonShowsTheGameItsOwnerRunsInIt() {
        val owner = backend.signUp("13800000041")
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        // The owner sets the room's help title and content, which the game button's dialog shows.
        backend.postAs(owner, "/voiceroom/updateHelp", "prid" to "8001", "help_title" to "真心话", "help_content" to "麦上轮流回答问题")
        val activity = enterVoiceRoom()

        val game = awaitValue(tickMs = 100) { activity.findViewById<View>(R.id.proom_top_game_btn)?.takeIf { it.visibility == View.VISIBLE } }
        game.performClick()
        // The dialog is the fragment tagged proom_game.
        val dialog = awaitValue(tickMs = 100) { activity.supportFragmentManager.findFragmentByTag("proom_game")?.view }
        assertEquals("真心话", dialog.findViewById<TextView>(R.id.proom_game_title)!!.text.toString())
        assertEquals("麦上轮流回答问题", dialog.findViewById<TextView>(R.id.proom_game_content)!!.text.toString())
    }

    @Test
    fun aSeatedViewerSpeaksInTheVoiceRoomsChannelMutedByTheOwnerUntilTheyLeaveTheSeat() {
        val owner = backend.signUp("13800000038")
        val room = backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        // The owner, speaking in the room's RTC channel, hears who speaks there.
        val joined = CopyOnWriteArrayList<Int>()
        val offline = CopyOnWriteArrayList<Pair<Int, Int>>()
        val audio = ConcurrentHashMap<Int, IRtcEngineEventHandler.REMOTE_AUDIO_STATE>()
        val peer = RtcEngine.create(RtcEngineConfig().apply {
            mEventHandler = object : IRtcEngineEventHandler() {
                override fun onUserJoined(uid: Int, elapsed: Int) { joined += uid }
                override fun onUserOffline(uid: Int, reason: Int) { offline += uid to reason }
                override fun onRemoteAudioStateChanged(uid: Int, state: IRtcEngineEventHandler.REMOTE_AUDIO_STATE,
                                                       reason: IRtcEngineEventHandler.REMOTE_AUDIO_STATE_REASON, elapsed: Int) { audio[uid] = state }
            }
        })
        // User ids are numeric strings, so toInt gives the RTC uid. The owner joins the room's
        // channel chat8001 with ChannelMediaOptions(1).
        peer.joinChannel("", "chat8001", owner.toInt(), ChannelMediaOptions(1))
        try {
            val activity = enterVoiceRoom()
            val service = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single().viewModel.service
            val myUid = me.toInt()
            // After 200 of idling, the viewer, who only listens, has not joined as a speaker the
            // owner can see.
            idle(200)
            assertFalse(myUid in joined)

            // Taken onto a seat, the viewer speaks (a broadcaster the owner hears) and pushes their stream.
            backend.userOf(me).nickname = "麦上的我"
            backend.postAs(me, "/linkRoom/apply", "prid" to "8001")
            backend.postAs(owner, "/linkRoom/accept", "prid" to "8001", "uid" to me)
            // The seat's link id names the viewer's push stream.
            val link = room.seats[me]!!.linkId
            // Seated, the viewer joins as a speaker, and the service pushes to the backend's URL
            // plus /stream/push/ plus the link id.
            await(tickMs = 500) { myUid in joined && service.rtcProom.publishStreamUrl == backend.url() + "/stream/push/" + link }
            assertEquals(IRtcEngineEventHandler.REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_DECODING, audio[myUid])

            backend.postAs(owner, "/linkRoom/mute", "prid" to "8001", "uid" to me, "mute" to "1")
            // Muting by the owner stops the viewer's audio as the owner hears it.
            await(tickMs = 500) { audio[myUid] == IRtcEngineEventHandler.REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_STOPPED }

            // Leaving the seat by tapping it, they only listen again and the seat is free.
            awaitValue { seatViews(activity).find { it.text.toString() == "麦上的我" } }.performClick()
            // Leaving the seat turns the viewer back into audience, as the RTC offline reason
            // shows, and clears the push URL.
            await(tickMs = 500) { (myUid to Constants.USER_OFFLINE_BECOME_AUDIENCE) in offline && service.rtcProom.publishStreamUrl == null }
            assertFalse(me in room.seats)
        } finally {
            // The owner's engine leaves the channel even if an assertion failed, so it does not
            // outlive the test.
            peer.leaveChannel()
        }
    }

    @Test
    fun aVoiceRoomWhoseRtcChannelCannotBeJoinedTellsTheViewer() {
        // A room that names no RTC channel.
        backend.audience.open(AudienceEndpoints.Room("", "", "20003", "阿花", "", "8003", ""))
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8003", ""))
        await(tickMs = 100) { ShadowToast.getTextOfLatestToast() == "语音房连接失败" }
        // The failure is only told: the activity stays open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aVoiceRoomRenamedByItsOwnerShowsTheNewNameToItsViewers() {
        val owner = backend.signUp("13800000037")
        backend.lives.openVoiceRoom(owner, "8001", "阿明的房间")
        val activity = open(AgoraAudienceActivity.getMPutExtra("", "8001", "").apply { putString("passwd", "1234") })
        await { activity.findViewById<TextView>(R.id.tv_proom_name)?.text?.toString() == "阿明的房间" }

        // The owner renames the room through the API, and the viewer's top bar follows.
        backend.postAs(owner, "/voiceroom/updateName", "prid" to "8001", "prname" to "周末歌会")
        await(tickMs = 500) { activity.findViewById<TextView>(R.id.tv_proom_name)!!.text.toString() == "周末歌会" }
    }

    @Test
    fun aVoiceRoomViewerIsToldOfTheAutoSayHiAndAfterAMinuteTheOwnerIsGreetedForThem() {
        // The server config turns the say-hi feature on, which the tip needs in order to show.
        backend.setConfig("show_sayhello_function", "1")
        val activity = enterVoiceRoom()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AgoraAudienceFragment>().single()
        val tip = awaitValue { page.childFragmentManager.fragments.filterIsInstance<AutoSayHiTipFragment>().singleOrNull() }
        assertEquals("自动打招呼", tip.binding.titleText.text.toString())
        // Tapping the content closes the tip and greets no one.
        tip.binding.contentText.performClick()
        await { !tip.isAdded }
        assertTrue(backend.sayHi.greetings.isEmpty())

        // A minute of looper time in the room.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        await { backend.sayHi.greetings.size == 1 }
        // The greeting records the viewer, the room, and 60000, which is the 60 seconds idled
        // counted in milliseconds.
        assertEquals(listOf(me, "8001", "60000"), backend.sayHi.greetings.single().toList())
        // The room's anchor from setUp, 20002, gets a P2P say-hello message whose text names the
        // minute.
        val hello = awaitValue { LocalIm.INSTANCE.queryLastMessage("20002", SessionTypeEnum.P2P) }.attachment as ChatSayHelloAttachment
        assertEquals("我在你的房间待了1分钟，来打个招呼~", hello.sayHello?.text)
    }
}
