/*
 * Drives VideoCallActivity against LocalBackend with CallApp wired to test parts. The calls object
 * delegates to CallImpl but reports no live info, does nothing for the chat room, and takes link
 * actions from the links flow unless realLinkSync is set. The floating call UI is replaced by an
 * empty CallEasyInterface. Call screens start from a plain Activity, BlindBoxImpl.match or
 * MainActivity, and the test rebuilds the started intent into VideoCallActivity. tearDown resets
 * MatchingCancel's clock, logs out of IM, and clears the call type and login, so each test starts
 * fresh.
 */
package com.elnoro.chat.videocall

import testsupport.openTapGuards
import android.Manifest
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallEasyInterface
import com.elnoro.chat.callcommon.CallImpl
import com.elnoro.chat.callcommon.CallInterface
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.callcommon.MatchingCancel
import com.elnoro.chat.blindbox.BlindBoxImpl
import com.elnoro.chat.callcommon.ChatRoomCallInterface
import com.elnoro.chat.callcommon.RtcCallImpl
import com.elnoro.chat.callcommon.RtcCallInterface
import com.elnoro.chat.callcommon.callCancelFlow
import com.elnoro.chat.core.link.LinkInfo
import com.elnoro.chat.core.link.LinkRoomInfo
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.core.user.UserImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallBinding
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallMatchingBinding
import com.elnoro.chat.videocall.databinding.VocFragmentVideomatchingfullBinding
import com.elnoro.app.MainActivity
import com.bralefen.utils.QhvcSdkHelper
import com.elnoro.chat.voicecall.callMsgFlow
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.blankTaps
import testsupport.idle
import testsupport.offScreenTaps
import testsupport.openTapGuards
import testsupport.signInIm
import testsupport.stopWhenAnswered

/**
 * Video calls on the video call screen: the caller's screen rings the other user and waits; the
 * callee's screen, opened from the call offer, answers; both talk with the camera controls; a
 * hang-up ends it and the record shows a video call. As in the voice call tests, the room link
 * sync is replaced by a flow the test sends the link actions on; the rest is CallImpl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class VideoCallActivityTest {

    private lateinit var backend: LocalBackend
    private lateinit var caller: String
    private lateinit var callee: String
    /**
     * With no replay, an action emitted before the call collects is lost, so the test emits only
     * once the call is waiting. extraBufferCapacity of 4 lets tryEmit succeed without suspending
     * while the collector is busy.
     */
    private val links = MutableSharedFlow<LinkSyncAction>(extraBufferCapacity = 4)
    /** Whether calls use the app's own link sync (the backend's 11001 command and link room sync). */
    private var realLinkSync = false

    /**
     * Delegates every member to CallImpl except the ones overridden here.
     */
    private val calls = object : CallInterface by CallImpl {
        override fun isLiveInfo() = false
        // realLinkSync is read each time a link sync is created. So a test only has to set it
        // before the activity starts its call.
        override fun createLinkSync(scope: CoroutineScope) = if (realLinkSync) CallImpl.createLinkSync(scope) else object : LinkSyncInterface {
            override fun actions() = links
        }
        // Each call gets its own RtcCallImpl for its call type.
        override fun createRtcCall(callType: CallType): RtcCallInterface = RtcCallImpl(callType)
        // Joining and leaving the chat room do nothing, so no call in these tests depends on a
        // chat room.
        override val chatRoomCall = object : ChatRoomCallInterface {
            override suspend fun joinChatRoom(roomId: String) {}
            override fun leaveChatRoom() {}
        }
    }

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // The match entrance's tap guard (1 s) is shared with every earlier tap of the run: open it.
        openTapGuards()
        caller = backend.signUp("13800000191")
        callee = backend.signUp("13800000192")
        // Only the caller gets a balance here. The match tests give the callee one where she pays
        // or asks for a match.
        backend.gifts.setBalance(caller, 100)
        backend.signInIm(caller)
        userImpl = UserImpl
        // The call type is cleared and this test's calls object is installed before any activity
        // reads CallApp.
        CallApp.callType = null
        CallApp.callInterface = calls
        // The floating call UI is stubbed: nothing is shown, and it has no view model and no call
        // id.
        CallApp.callEasyInterface = object : CallEasyInterface {
            override fun setVisible(visible: Boolean) {}
            override fun show(viewModel: CallViewModel?, onAccept: () -> Unit, onReject: () -> Unit) {}
            override fun getViewModel(): CallViewModel? = null
            override fun getCallId(): String? = null
        }
        // Camera, microphone and storage are granted up front, so the call screens go straight to
        // the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() {
        // A cancel makes the next match wait 3 s on the clock, which each test starts again.
        MatchingCancel::class.java.getDeclaredField("lastCancelTime").apply { isAccessible = true }.setLong(null, 0L)
        // Logs out of the NetEase IM client through its AuthService, so the next test's IM login
        // starts fresh.
        NIMClient.getService(AuthService::class.java).logout()
        CallApp.callType = null
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stopWhenAnswered()
    }

    /**
     * Caller flow: ring, wait in Preparing, talk through links emitted by the test, swap the
     * views, switch the camera, and hang up with the charge and record checked.
     */
    @Test
    fun theCallerWaitsThenTalksWithTheCameraControlsAndHangsUp() {
        // A plain Activity stands in for the screen that starts the call. Its started intent is
        // replayed into buildActivity, so VideoCallActivity gets the real extras.
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        VideoCallActivity.start(profile.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B")))
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        val activity = controller.get()
        // Waits until the backend holds call 31, which shows the screen has placed the call.
        await { backend.calls.call(31) != null }
        assertEquals("video", backend.calls.call(31).media)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoCallFragment>().single()
        val binding = fragment.binding as VocFragmentVideoCallBinding
        // Waiting for callMsg makes the Preparing checks below run after the call was placed.
        await { fragment.callModel?.callMsg != null }
        assertEquals(CallState.Preparing, fragment.callModel?.callState())
        assertEquals(View.VISIBLE, binding.cancelBtn.visibility)
        // The camera switch stays hidden until the call connects; see the check after
        // Communicating.
        assertEquals(View.GONE, binding.switchBtn.visibility)
        assertEquals("等待对方接受邀请...", binding.titleText.text.toString())
        assertEquals("30龙豆/分钟", binding.subtitleText.text.toString())

        // The callee answers on the backend. The test then plays the link sync by hand: Prepare
        // with the caller's numeric uid and room call_31, then Link for that room. Only then does
        // it wait for Communicating.
        backend.calls.accept(callee, "31")
        links.tryEmit(LinkSyncAction.Prepare(LinkInfo(caller.toInt(), "call_31", "token", "", "31")))
        links.tryEmit(LinkSyncAction.Link(LinkRoomInfo("call_31", listOf(), "31")))
        await { fragment.callModel?.callState() == CallState.Communicating }
        assertEquals(View.VISIBLE, binding.switchBtn.visibility)
        assertEquals(View.VISIBLE, binding.localView.visibility)
        assertEquals(listOf<String>(), blankTaps(binding.root))

        // Tapping the small window puts the local camera in the big one, and back.
        val model = fragment.callModel as VideoCallViewModel
        binding.localView.performClick()
        // Each tap on the small window flips readyFlow: false after the first tap, true after the
        // second.
        assertEquals(false, model.readyFlow.value)
        binding.localView.performClick()
        assertEquals(true, model.readyFlow.value)
        // The camera switch is only clicked; no state is checked afterwards.
        binding.switchBtn.performClick()

        binding.cancelBtn.performClick()
        await { activity.isFinishing }
        // The caller started with 100 and has 70 left after hanging up, so the call cost 30.
        assertEquals(70L, backend.gifts.balance(caller))
        // One record is expected, with the callee as the other user and video as the media.
        assertEquals(listOf(callee to "video"), latestRecords().map { it.user_info?.uid to it.media })
        controller.destroy()
        profile.destroy()
    }

    /**
     * Callee flow: the offer arrives over IM, opens with answer and reject shown, and rejecting
     * ends the call unanswered.
     */
    @Test
    fun theCalleeSeesTheOfferWithAnswerAndRejectAndRejectingEndsTheCall() {
        backend.signInIm(callee)
        val offers = mutableListOf<CallMsgEntity>()
        // Dispatchers.Unconfined starts the collector right away on this thread, so it is
        // listening before the backend starts the call.
        val offersJob = CoroutineScope(Dispatchers.Unconfined).launch { callMsgFlow.collect { offers += it } }
        backend.calls.start(caller, callee, "video")
        await { offers.isNotEmpty() }
        // The collector stops once an offer arrives; offers.single() below also requires that
        // exactly one came.
        offersJob.cancel()

        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // Passing the offer as callMsgEntity opens the screen on the callee's side of the call.
        VideoCallActivity.start(home.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"), callMsgEntity = offers.single()))
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoCallFragment>().single()
        val binding = fragment.binding as VocFragmentVideoCallBinding
        idle()
        assertEquals("正在邀请你视频通话", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.answerBtn.visibility)
        assertEquals(View.VISIBLE, binding.rejectBtn.visibility)
        assertEquals(listOf<String>(), blankTaps(binding.root))
        assertEquals(listOf<String>(), offScreenTaps(binding.root))

        binding.rejectBtn.performClick()
        await { controller.get().isFinishing }
        // Rejecting ends call 31 on the backend. acceptedAt staying 0 shows it was never answered.
        assertTrue(backend.calls.call(31).ended)
        assertEquals(0L, backend.calls.call(31).acceptedAt)
        controller.destroy()
        home.destroy()
    }

    /**
     * The same caller flow, with the link commands coming from the backend instead of the links
     * flow.
     */
    @Test
    fun aVideoCallReachesTalkingThroughTheLinkTheBackendSends() {
        // Set before the activity starts, so createLinkSync hands the call CallImpl's own link
        // sync.
        realLinkSync = true
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        VideoCallActivity.start(profile.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B")))
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoCallFragment>().single()
        val binding = fragment.binding as VocFragmentVideoCallBinding
        await { fragment.callModel?.callMsg != null }

        // The callee answers and joins the call's link; the caller's screen joins it on the
        // backend's prepare command and talks once the link room's sync holds both.
        backend.calls.accept(callee, "31")
        backend.calls.joinLink(callee, "31")
        await(tickMs = 100) { fragment.callModel?.callState() == CallState.Communicating }
        assertEquals(View.VISIBLE, binding.switchBtn.visibility)

        binding.cancelBtn.performClick()
        await { controller.get().isFinishing }
        // Hanging up ends the call on the backend as well as finishing the screen.
        assertTrue(backend.calls.call(31).ended)
        controller.destroy()
        profile.destroy()
    }

    /**
     * Video match flow: waiting, pairing with another user, talking over the backend's link, then
     * the end panel and exit.
     */
    @Test
    fun theVideoMatchEntranceOpensTheMatchingPageWhichPairsTalksAndShowsTheEnd() {
        realLinkSync = true
        val entrance = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // With CallType.MatchVideo, match starts VideoCallActivity on the matching page, and the
        // test expects a VideoMatchingCallFragment there.
        BlindBoxImpl.match(entrance.get(), CallType.MatchVideo, null)
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(entrance.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoMatchingCallFragment>().single()
        val binding = fragment.binding as VocFragmentVideoCallMatchingBinding
        // The caller must be in the backend's match queue before the other user asks for a match.
        await { backend.calls.isWaitingForMatch(caller) }
        assertEquals(View.VISIBLE, binding.layoutStart.root.visibility)
        assertEquals("正在为你匹配…", binding.layoutStart.tvStatus.text.toString())
        assertEquals(listOf<String>(), blankTaps(binding.root))
        assertEquals(View.GONE, binding.switchBtn.visibility)

        // Another user asks for a video match and is paired with me: the page shows the match
        // connecting, and both talk once the link is up.
        backend.gifts.setBalance(callee, 100)
        // The backend answers with an untyped map. The call id is read from its call_room entry
        // and used for the rest of the test, instead of assuming 31.
        val call = backend.calls.videoMatch(callee, "") as Map<*, *>
        val callId = (call["call_room"] as Map<*, *>)["call_id"].toString()
        await { binding.layoutStart.layoutConnecting.root.visibility == View.VISIBLE }
        assertEquals("已匹配到用户，正在建立连接", binding.layoutStart.tvStatus.text.toString())
        backend.calls.joinLink(callee, callId)
        // layoutStart hides once the link is up, and the state is then checked as Communicating.
        await(tickMs = 100) { binding.layoutStart.root.visibility == View.GONE }
        assertEquals(CallState.Communicating, fragment.callModel?.callState())
        assertEquals(View.VISIBLE, binding.videoContainer.visibility)
        // Her video is in the link room: her camera shows as on.
        assertEquals(View.GONE, binding.tvRemoteCameraOff.visibility)
        assertEquals(listOf<String>(), offScreenTaps(binding.root))

        // I hang up: the end panel shows and both keep a video record.
        binding.cancelBtn.performClick()
        // After hanging up, the page shows the end panel and stays open; it finishes only when
        // btnExit is clicked.
        await(tickMs = 100) { binding.layoutEnd.root.visibility == View.VISIBLE }
        assertTrue(backend.calls.call(callId.toInt()).ended)
        assertEquals(listOf(callee to "video"), latestRecords().map { it.user_info?.uid to it.media })
        assertEquals(listOf<String>(), blankTaps(binding.layoutEnd.root))
        binding.layoutEnd.btnExit.performClick()
        // Checked with no await, so the activity must be finishing by the time the click returns.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        entrance.destroy()
    }

    /** As a man on the main screen, the invite of a woman with a video sign who starts waiting for a video match. */
    private fun openPushedInvite(): Triple<ActivityController<MainActivity>, ActivityController<VideoCallActivity>, VocFragmentVideomatchingfullBinding> {
        // The invite path uses the backend's link commands, so real link sync is turned on before
        // any call starts.
        realLinkSync = true
        // I am a man on the main screen; she has a video sign and starts waiting for a video match.
        PreferenceManagerLite.setString("gender", "M")
        // The caller's gender is set both in local preferences and in the backend profile.
        backend.userOf(caller).profiles["gender"] = "M"
        // The QHVC SDK helper is initialised before MainActivity is built.
        QhvcSdkHelper.getInstance().initQHVCSdk()
        val app = RuntimeEnvironment.getApplication()
        // MainActivity opens on FRAGMENT_HOME through its own intent builder, with its other
        // arguments empty.
        val home = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup()
        backend.userOf(callee).profiles["video_sign_url"] = "sign_$callee.mp4"
        backend.gifts.setBalance(callee, 100)
        backend.calls.videoMatch(callee, "")

        // The invite opens full screen with her sign and an accept button.
        var started: android.content.Intent? = null
        // Each nextStartedActivity call takes one intent off the queue. The poll skips earlier
        // starts until a VideoCallActivity intent appears and keeps that intent in started.
        await { started = shadowOf(home.get()).nextStartedActivity; started?.component?.className == VideoCallActivity::class.java.name }
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, started).setup()
        val invite = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoMatchingFullFragment>().single()
        val inviteBinding = invite.binding as VocFragmentVideomatchingfullBinding
        assertEquals("user${callee}正在邀请你视频通话", inviteBinding.tvInviteMessage.text.toString())
        assertEquals(listOf<String>(), blankTaps(inviteBinding.root))
        assertEquals(listOf<String>(), offScreenTaps(inviteBinding.root))
        // Returns both controllers and the invite binding. Each caller destroys the controllers
        // and clears gender itself.
        return Triple(home, controller, inviteBinding)
    }

    /**
     * Accepting the pushed invite answers the call, makes the man pay, and talks once she joins
     * the link.
     */
    @Test
    fun aManIsPushedAFullScreenInviteAndAcceptingTalksWithHer() {
        val (home, controller, inviteBinding) = openPushedInvite()

        // I accept: the call is answered, I pay for it, and we talk once she joins the link.
        inviteBinding.btnAccept.performClick()
        // Runs pending main-thread work so the screen has switched to VideoMatchingCallFragment
        // before it is looked up.
        idle()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoMatchingCallFragment>().single()
        // The call id comes from the model, because the backend assigned it when her match request
        // placed the call.
        val callId = fragment.callModel!!.callId()!!
        await { backend.calls.call(callId).acceptedAt != 0L }
        // The man who accepted the invite is recorded as the payer.
        assertEquals(caller, backend.calls.call(callId).payer)
        backend.calls.joinLink(callee, callId.toString())
        await(tickMs = 100) { fragment.callModel?.callState() == CallState.Communicating }
        controller.destroy()
        home.destroy()
        PreferenceManagerLite.clearItem("gender")
    }

    /**
     * Declining the invite ends that call but keeps her waiting for a match.
     */
    @Test
    fun aManDecliningAFullScreenInviteLeavesHerWaiting() {
        val (home, controller, inviteBinding) = openPushedInvite()
        inviteBinding.btnReject.performClick()
        await { controller.get().isFinishing }
        // Call 31 ends, yet she is still in the match queue. With no talk, the man has no call
        // record.
        assertTrue(backend.calls.call(31).ended)
        assertTrue(backend.calls.isWaitingForMatch(callee))
        assertEquals(listOf<Any>(), latestRecords())
        controller.destroy()
        home.destroy()
        PreferenceManagerLite.clearItem("gender")
    }

    /**
     * The other side of the invite: she starts matching, her sign goes to him, and he pays once
     * they talk.
     */
    @Test
    fun aWomanWithAVideoSignWaitsAndTalksWithTheManWhoTakesHerInvite() {
        realLinkSync = true
        // Here the signed-in user is the woman with the video sign, and the callee is a man with a
        // balance.
        PreferenceManagerLite.setString("gender", "F")
        backend.userOf(caller).profiles["video_sign_url"] = "sign_$caller.mp4"
        backend.userOf(callee).profiles["gender"] = "M"
        backend.gifts.setBalance(callee, 100)
        val entrance = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        BlindBoxImpl.match(entrance.get(), CallType.MatchVideo, null)
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(entrance.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VideoMatchingCallFragment>().single()
        val binding = fragment.binding as VocFragmentVideoCallMatchingBinding

        // She starts matching: nobody waits, so her sign goes to him as a full-screen invite.
        binding.layoutStart.btnMatch.performClick()
        // With nobody else waiting, her match makes the backend place call 31 to the callee as an
        // invite.
        await { backend.calls.call(31) != null }
        assertEquals(callee, backend.calls.call(31).callee)

        // He takes it: she is paired, both join the link and talk, and he pays.
        backend.calls.accept(callee, "31")
        // The connecting layout shows once the man takes the invite; the callee then joins the
        // link.
        await { binding.layoutStart.layoutConnecting.root.visibility == View.VISIBLE }
        backend.calls.joinLink(callee, "31")
        await(tickMs = 100) { fragment.callModel?.callState() == CallState.Communicating }
        // Once paired she leaves the match queue, and the man who took the invite pays.
        assertEquals(false, backend.calls.isWaitingForMatch(caller))
        assertEquals(callee, backend.calls.call(31).payer)
        controller.destroy()
        entrance.destroy()
        PreferenceManagerLite.clearItem("gender")
    }

    /**
     * Calls the suspend records service from a blocking call and gives back its list, or an empty
     * list when data or list is null.
     */
    private fun latestRecords() = runBlocking { MessageServiceCreator.service.callLatestRecords() }.data?.list.orEmpty()
}
