/*
 * Robolectric tests drive VoiceCallActivity, its fragments and the voice, video and matching view
 * models against a fresh LocalBackend, then check views, toasts, bean balances and call records.
 * The `calls` object is installed as CallApp.callInterface in setUp. Most of its hooks do nothing,
 * rejects come from IM command 13004, and the link comes either from the `links` flow or, once
 * `realLinkSync` is set, from CallImpl's own link sync. showMatchDialog writes each prompt into
 * `dialogs` and keeps its cancel callback in `endCall`, so a test can read the prompt and close
 * the call. setUp funds and signs in the caller; tearDown clears the match-cancel clock, the IM
 * login and the stored credentials.
 */
package com.elnoro.chat.voicecall

import testsupport.openTapGuards
import android.Manifest
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.App
import com.elnoro.app.CommandFlow
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallEasyInterface
import com.elnoro.chat.callcommon.CallImpl
import com.elnoro.chat.callcommon.CallInterface
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.callcommon.MatchingCancel
import com.elnoro.chat.callcommon.ChatRoomCallInterface
import com.elnoro.chat.callcommon.RtcCallImpl
import com.elnoro.chat.callcommon.RtcCallInterface
import com.elnoro.chat.callcommon.callCancelFlow
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.core.user.UserImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallMsgCallFrom
import com.elnoro.chat.entity.audiocall.CallRejectEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.voicecall.databinding.VcFragmentVoiceCallBinding
import com.elnoro.chat.voicecall.databinding.VcFragmentVoiceCallMatchingBinding
import com.elnoro.chat.core.link.LinkMember
import com.elnoro.chat.blindbox.BlindBoxImpl
import com.elnoro.user.UserMaterialFragment
import com.elnoro.chat.videocall.VideoCallViewModel
import com.engine.utils.JSONUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import backend.LocalBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnoro.chat.core.link.LinkInfo
import com.elnoro.chat.core.link.LinkRoomInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.blankTaps
import testsupport.idle
import testsupport.openTapGuards
import testsupport.signInIm
import testsupport.stopWhenAnswered

/**
 * A voice call from a profile: the call screen asks the server to ring the other user, shows the
 * caller waiting, and closes with the callee's reject message when the callee rejects; both users' call records then show it. The
 * call wiring CallImpl (which waits on the room link sync and the chat screens) is replaced by a
 * small CallInterface over the app's own IM command flows. A random voice match pairs the user
 * waiting with the next one asking. A video call (its view model: the video screen waits on its
 * binding) is priced, talked and recorded as video.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceCallActivityTest {

    /**
     * Started anew in each setUp and stopped through stopWhenAnswered in tearDown, so no calls,
     * balances or records carry over between tests.
     */
    private lateinit var backend: LocalBackend
    /**
     * Uids returned by signUp; the tests also use them as ints through toInt(), so they must stay
     * numeric.
     */
    private lateinit var caller: String
    private lateinit var callee: String
    /**
     * With replay 0, an emit is lost when nothing collects it. The buffer of 4 lets a test tryEmit
     * a Prepare and a Link back to back without either failing while the collector is still busy.
     */
    private val links = MutableSharedFlow<LinkSyncAction>(extraBufferCapacity = 4)
    /**
     * Each entry is the first two arguments of showMatchDialog joined by "|". The balance tests
     * expect a title and a message here, e.g. "当前余额不足|充值后即可发起通话".
     */
    private val dialogs = mutableListOf<String>()
    /**
     * Holds the onCancel of the last prompt shown, and stays null until a prompt appears. Tests
     * must therefore wait for `dialogs` before invoking it.
     */
    private var endCall: (() -> Unit)? = null
    /** Whether the call's link comes from the app's own link sync (CallImpl) rather than [links]. */
    private var realLinkSync = false

    /**
     * Only these hooks reach the screens under test. No-op members stand in for ringing, dialogs
     * and the floating call view, while the recharge, time-out, RTC and user-page hooks delegate
     * to the app's real code.
     */
    private val calls = object : CallInterface {
        override fun isInCall() = false
        override fun cancelMatch() {}
        override fun hangUp() {}
        override fun hangUpFreeFriend() {}
        override fun startCall(context: Context, userId: String) {}
        override fun joinCall(context: Context, roomId: String) {}
        override fun isLiveInfo() = false
        override fun setOnCallEnd(callback: () -> Unit) {}
        override fun setRecharge(callback: () -> Unit) {}
        // Delegated to CallImpl; the tests then find the ChargeFragment screen among the started
        // activities.
        override fun openRecharge(onRecharge: () -> Unit, onFailure: () -> Unit) = CallImpl.openRecharge(onRecharge, onFailure)
        // The same callMsgFlow that the answer and cancel tests collect offers from, so an offer a
        // test captured is the one the screen would get.
        override fun observeCallMsg() = callMsgFlow
        // Reads the JSON in each 13004 message's "extends" field. Messages for which fromJsonQuiet
        // gives null are dropped by mapNotNull rather than failing the flow.
        override fun observeCallReject() = CommandFlow.observe(13004).mapNotNull {
            JSONUtils.fromJsonQuiet(it.optString("extends"), CallRejectEntity::class.java)
        }
        override fun observeCallCancel() = callCancelFlow
        override fun observeTimeOut() = CallImpl.observeTimeOut()
        override fun handleCallMsg(activity: AppCompatActivity, msg: CallMsgEntity) {}
        override suspend fun fetchCallCount(): Int? = null
        // Throws if reached, so any screen path that asks for a play view fails the test.
        override fun createPlayView(context: Context) = throw UnsupportedOperationException()
        // Read each time a call builds its link sync, so setting realLinkSync before the screen
        // starts chooses the source. The fake source only replays what tests emit into `links`.
        override fun createLinkSync(scope: CoroutineScope) = if (realLinkSync) CallImpl.createLinkSync(scope) else object : LinkSyncInterface {
            override fun actions() = links
        }
        // The real RTC call object for the given type, so audio and video calls keep their own
        // pricing and media.
        override fun createRtcCall(callType: CallType): RtcCallInterface = RtcCallImpl(callType)
        override fun createNavigationFragment(url: String?) = null
        override fun showMatchDialog(userId: String, avatar: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
            dialogs += "$userId|$avatar"
            endCall = onCancel
        }
        override fun dismissDialogs() {}
        override fun reset() {}
        override fun showConnectingDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {}
        override fun join(context: Context, uid: String) {}
        override fun getUserMaterialFragment(uid: String?) = CallImpl.getUserMaterialFragment(uid)
        // A getter, not a stored value: it follows realLinkSync at each access. The fake's join
        // and leave do nothing.
        override val chatRoomCall get() = if (realLinkSync) CallImpl.chatRoomCall else object : ChatRoomCallInterface {
            override suspend fun joinChatRoom(roomId: String) {}
            override fun leaveChatRoom() {}
        }
    }

    @Before
    fun setUp() {
        // Each test gets its own backend; the tests expect a fresh one to number its first call 31
        // and its next one 32.
        backend = LocalBackend.start(0)
        // The match entrance's tap guard (1 s) is shared with every earlier tap of the run: open it.
        openTapGuards()
        // Two distinct phone numbers give two separate users for each test.
        caller = backend.signUp("13800000091")
        callee = backend.signUp("13800000092")
        // At the voice price of 10 per minute, 100 beans last 600 seconds, the figure the answer
        // test checks.
        backend.gifts.setBalance(caller, 100)
        // The caller is the IM user by default; tests that act as the callee sign in again.
        backend.signInIm(caller)
        userImpl = UserImpl
        // Installed before any screen starts, since the call screens and view models reach the
        // call wiring through CallApp.
        CallApp.callInterface = calls
        // Hands out no view model and no call id, so the screens see no existing call.
        CallApp.callEasyInterface = object : CallEasyInterface {
            override fun setVisible(visible: Boolean) {}
            override fun show(viewModel: CallViewModel?, onAccept: () -> Unit, onReject: () -> Unit) {}
            override fun getViewModel(): CallViewModel? = null
            override fun getCallId(): String? = null
        }
        // Grants audio recording and storage up front for the call screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() {
        // A cancel makes the next match wait 3 s on the clock, which each test starts again.
        MatchingCancel::class.java.getDeclaredField("lastCancelTime").apply { isAccessible = true }.setLong(null, 0L)
        // Ends the IM session opened by signInIm so the next test signs in afresh.
        NIMClient.getService(AuthService::class.java).logout()
        // Clears the call type left by the last call so the next test begins with none.
        CallApp.callType = null
        // Drops the stored uid and token so no login carries over into the next test.
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stopWhenAnswered()
    }

    @Test
    fun theCallerWaitsUntilTheCalleeRejects() {
        val app = RuntimeEnvironment.getApplication()
        val args = CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"))
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // start returns true here; the test then builds the call screen itself from the intent the
        // profile activity started.
        assertTrue(VoiceCallActivity.start(profile.get(), args))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        val activity = controller.get()
        // The outgoing call exists on the backend once the screen has asked it to ring the callee.
        await { backend.calls.call(31) != null }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single()
        val binding = fragment.binding as VcFragmentVoiceCallBinding
        // The state and labels below are only set after the server's call message reaches the view
        // model.
        await { fragment.callModel?.callMsg != null }

        assertEquals(CallState.Preparing, fragment.callModel?.callState())
        assertEquals(View.VISIBLE, binding.cancelBtn.visibility)
        assertEquals(View.GONE, binding.answerBtn.visibility)
        assertEquals("正在等待对方接听…", binding.titleText.text.toString())
        // The voice price per minute; the video test expects 30.
        assertEquals("10龙豆/分钟", binding.priceText.text.toString())

        // The callee's reject is what closes the caller's screen. The toast carries the callee's
        // backend name, user<uid>.
        backend.calls.reject(callee, "31")
        await { activity.isFinishing }
        assertEquals("user${callee}拒绝了你的通话邀请", ShadowToast.getTextOfLatestToast())

        // The caller's latest records list the one call, under the callee and as audio.
        assertEquals(listOf(callee to "audio"), latestRecords().map { it.user_info?.uid to it.media })
        controller.destroy()
        profile.destroy()
    }

    @Test
    fun theCalleeAnswersTalksUntilTheCountdownAndBothKeepTheRecord() {
        // The app's SDK set-up (after the user agreed) registers the chat rooms' message parser.
        (RuntimeEnvironment.getApplication() as App).initSDK()
        // From here the app runs as the callee, the side that receives the offer.
        backend.signInIm(callee)
        // The call's link and chat room now come from CallImpl, so the countdown message from the
        // call's chat room reaches the screen.
        realLinkSync = true
        val offers = mutableListOf<CallMsgEntity>()
        // An unconfined collector gathers offers as they arrive. It is cancelled once the first
        // one lands, so it does not outlive the test.
        val offersJob = CoroutineScope(Dispatchers.Unconfined).launch { callMsgFlow.collect { offers += it } }
        backend.calls.start(caller, callee, "audio")
        await { offers.isNotEmpty() }
        offersJob.cancel()
        // Exactly one offer is expected; single() fails on none or more.
        val offer = offers.single()

        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // Passing the offer makes this the answering side, so answer and reject are shown instead
        // of cancel.
        val args = CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"), callMsgEntity = offer)
        assertTrue(VoiceCallActivity.start(home.get(), args))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single()
        val binding = fragment.binding as VcFragmentVoiceCallBinding
        idle()
        assertEquals(View.VISIBLE, binding.answerBtn.visibility)
        assertEquals(View.VISIBLE, binding.rejectBtn.visibility)
        assertEquals(listOf<String>(), blankTaps(binding.root))

        binding.answerBtn.performClick()
        // acceptedAt stays 0 until the backend records the callee's answer.
        await { backend.calls.call(31).acceptedAt != 0L }
        // The backend tells both to prepare the link (11001); the caller's side joins the link
        // room too, and the callee's screen talks once the link room's sync holds both.
        backend.calls.joinLink(caller, "31")
        // Polls every 100 ms while the link sync and RTC callbacks run.
        await(tickMs = 100) { fragment.callModel?.callState() == CallState.Communicating }
        // The talk timer starts once the main thread sees the state: from then on the clock counts it.
        await { fragment.callModel?.timerJob?.isActive == true }
        // A talking call shows the mic and hides answer.
        assertEquals(View.VISIBLE, binding.micBtn.visibility)
        assertEquals(View.GONE, binding.answerBtn.visibility)
        assertEquals(listOf<String>(), blankTaps(binding.root))

        // The call's chat room tells how long the caller's balance lasts: 100 at 10 a minute.
        assertEquals(600L, backend.calls.restSeconds(backend.calls.call(31)))
        // It arrived as both joined the link; the countdown has run the seconds since.
        val left = { Regex("通话将在(\\d+)秒后断开").find(binding.ccChargeItem.tvCountdown.text)?.groupValues?.get(1)?.toInt() }
        await { left() != null }
        val shown = left()!!
        // Starts from 600 and loses the few seconds that passed before the text was read, so it
        // lands between 590 and 599.
        assertTrue(shown in 590..599)
        // Advancing the clock 2000 ms moves the countdown down by 2 and the talk timer to 00:02.
        idle(2000)
        assertEquals(shown - 2, left())
        assertEquals("00:02", binding.timeText.text.toString())

        // Recharging from the prompt opens the recharge screen; closed without paying, it failed.
        binding.ccChargeItem.tvCharge.performClick()
        // The recharge screen is a CoreActivity whose className extra names ChargeFragment.
        val charge = shadowOf(activity).nextStartedActivity
        assertEquals(ChargeFragment::class.java.name, charge.getStringExtra("className"))
        // Setting up and destroying it without a payment makes the call screen report the failure.
        Robolectric.buildActivity(CoreActivity::class.java, charge).setup().destroy()
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast())

        // Hanging up ends the call on the backend and closes the screen.
        binding.cancelBtn.performClick()
        await { activity.isFinishing }
        // One minute's 10 beans are taken from 100 for a talk of a few seconds.
        assertEquals(90L, backend.gifts.balance(caller))
        // Records are read as the signed-in user: the callee sees the caller, and after signing in
        // as the caller the entry shows the callee.
        assertEquals(listOf(caller to "audio"), latestRecords().map { it.user_info?.uid to it.media })
        backend.signInIm(caller)
        assertEquals(listOf(callee to "audio"), latestRecords().map { it.user_info?.uid to it.media })
        controller.destroy()
        home.destroy()
    }

    @Test
    fun aCallNobodyAnswersTimesOutAndTheCallerIsTold() {
        // The backend gives up on an unanswered ring after 300 ms, so the test need not wait for
        // the real ring time.
        backend.calls.ringMillis = 300
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertTrue(VoiceCallActivity.start(profile.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"))))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        await { controller.get().isFinishing }
        assertEquals("对方没有接听，请稍后再试", ShadowToast.getTextOfLatestToast())
        // The time-out also ends the call on the backend, and the record below is still written.
        assertTrue(backend.calls.call(31).ended)
        assertEquals(listOf(callee to "audio"), latestRecords().map { it.user_info?.uid to it.media })
        controller.destroy()
        profile.destroy()
    }

    @Test
    fun theCalleesScreenClosesWhenTheCallerCancels() {
        // Acts as the callee, like the answer test, but with the fake link sync.
        backend.signInIm(callee)
        val offers = mutableListOf<CallMsgEntity>()
        val offersJob = CoroutineScope(Dispatchers.Unconfined).launch { callMsgFlow.collect { offers += it } }
        backend.calls.start(caller, callee, "audio")
        await { offers.isNotEmpty() }
        offersJob.cancel()
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val args = CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"), callMsgEntity = offers.single())
        assertTrue(VoiceCallActivity.start(home.get(), args))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        idle()
        // The incoming screen stays open until the caller acts.
        assertEquals(false, controller.get().isFinishing)

        // The caller's cancel reaches the callee's screen, which closes with its toast.
        backend.calls.cancel(caller, "31")
        await { controller.get().isFinishing }
        assertEquals("对方取消了通话", ShadowToast.getTextOfLatestToast())
        controller.destroy()
        home.destroy()
    }

    @Test
    fun aCallerWhoCannotPayAMinuteIsToldAndEndsTheCall() {
        // 5 beans are short of the 10 a voice minute costs.
        backend.gifts.setBalance(caller, 5)
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertTrue(VoiceCallActivity.start(profile.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"))))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        await { dialogs.isNotEmpty() }
        // The balance prompt arrives through showMatchDialog with its title and message.
        assertEquals(listOf("当前余额不足|充值后即可发起通话"), dialogs)
        // The refused request creates no call.
        assertEquals(null, backend.calls.call(31))
        // The short balance (errno 2202) also opens the recharge screen.
        val charge = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ChargeFragment::class.java.name, charge.getStringExtra("className"))

        // Runs the prompt's cancel, which ends the call and closes the screen.
        endCall!!()
        await { controller.get().isFinishing }
        controller.destroy()
        profile.destroy()
    }

    @Test
    fun aMatchWithoutTheBalanceForAMinuteIsRefusedWithTheServersReason() {
        // 5 beans are short of a minute, so the server refuses the match.
        backend.gifts.setBalance(caller, 5)
        val entrance = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // The match entrance starts VoiceCallActivity; the test builds it from the started intent.
        BlindBoxImpl.match(entrance.get(), CallType.MatchAudio, null)
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(entrance.get()).nextStartedActivity).setup()
        await { dialogs.isNotEmpty() }
        assertEquals(listOf("当前余额不足|充值后即可匹配"), dialogs)
        // A refused match leaves the caller out of the waiting pool.
        assertEquals(false, backend.calls.isWaitingForMatch(caller))
        controller.destroy()
        entrance.destroy()
    }

    @Test
    fun callingSomeoneBusyEndsTheCall() {
        // A third user, funded and already calling the callee, makes the callee busy.
        val third = backend.signUp("13800000095")
        backend.gifts.setBalance(third, 100)
        // This becomes call 31 on the fresh backend.
        backend.calls.start(third, callee, "audio")
        val profile = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertTrue(VoiceCallActivity.start(profile.get(), CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B"))))
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        await { controller.get().isFinishing }
        // The caller's call to the busy callee is never created, so there is no call 32 and the
        // screen just closes.
        assertEquals(null, backend.calls.call(32))
        controller.destroy()
        profile.destroy()
    }

    @Test
    fun aVideoCallIsPricedAsVideoTalkedAndRecorded() {
        // Driven without a screen: the view model is built on the application and started straight
        // from CallArgs.
        val call = VideoCallViewModel(RuntimeEnvironment.getApplication())
        call.initCall(CallArgs(CallUserInfo(caller, "", "A"), CallUserInfo(callee, "", "B")))
        await { call.callMsg != null }
        // Video costs 30 per minute, against 10 for voice.
        assertEquals(30, call.callPrice.value)

        // The callee accepts on the backend; the test then plays the link sync's two steps into
        // `links` by hand.
        backend.calls.accept(callee, "31")
        // The Prepare names the caller's uid and the link room call_31 for call 31.
        links.tryEmit(LinkSyncAction.Prepare(LinkInfo(caller.toInt(), "call_31", "token", "", "31")))
        links.tryEmit(LinkSyncAction.Link(LinkRoomInfo("call_31", listOf(), "31")))
        await { call.callState() == CallState.Communicating }

        // cancelCall returns true when it hangs up the talking call.
        assertTrue(call.cancelCall())
        await { call.callState() == CallState.Finished }
        // One video minute costs 30, so 100 becomes 70.
        assertEquals(70L, backend.gifts.balance(caller))
        assertEquals(listOf(callee to "video"), latestRecords().map { it.user_info?.uid to it.media })
        // Called by hand because no owner clears this view model.
        call.onCleared()
    }

    @Test
    fun aRandomVoiceMatchPairsTwoWaitingUsers() {
        // Built on the application and started directly, without the matching screen.
        val matching = VoiceMatchingCallViewModel(RuntimeEnvironment.getApplication())
        // As the match entrance starts it: a match request from me.
        val request = CallMsgEntity(CallMsgEntity.MEDIA_TYPE_MATCHAUDIO, CallMsgCallFrom(caller, null, "", "A"), null, null)
        // Starting the call starts the match.
        matching.initCall(CallArgs(CallUserInfo(caller, "", "A"), null, callMsgEntity = request))
        // The server's answer (waiting, nobody paired yet) has reached the view model.
        await { matching.callMsg?.members != null }
        // Until someone else asks, the caller waits in the backend's match pool.
        assertTrue(backend.calls.isWaitingForMatch(caller))
        assertTrue(matching.isMatching)

        // Another user asks for a match: paired with the one waiting, who hears of the call.
        backend.gifts.setBalance(callee, 100)
        // Gives the second user a balance of 100 and pairs them with the waiting caller.
        backend.calls.voiceMatch(callee)
        await { matching.calling }
        // otherId, given the caller's own id, yields the callee's id.
        assertEquals(callee.toInt(), matching.callMsg?.otherId(caller.toInt()))
        assertEquals(CallType.MatchAudio, matching.callMsg?.getCallType())
        // Once paired, the caller leaves the waiting pool.
        assertEquals(false, backend.calls.isWaitingForMatch(caller))
        matching.onCleared()
    }

    @Test
    fun theMatchEntranceOpensTheMatchingPageWhichPairsTalksAndShowsTheEnd() {
        // The voice match entrance starts a match: nobody to call yet.
        val entrance = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        BlindBoxImpl.match(entrance.get(), CallType.MatchAudio, null)
        // The match entrance starts VoiceCallActivity, which holds a VoiceMatchingCallFragment for
        // a match.
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(entrance.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VoiceMatchingCallFragment>().single()
        val binding = fragment.binding as VcFragmentVoiceCallMatchingBinding
        // The page's waiting view with its wave is checked once the backend holds the caller in
        // the pool.
        await { backend.calls.isWaitingForMatch(caller) }
        assertEquals(View.VISIBLE, binding.clStart.root.visibility)
        assertEquals(View.VISIBLE, binding.clStart.waveView.visibility)
        assertEquals(listOf<String>(), blankTaps(binding.root))

        // Another user asks for a match and is paired with me: the page shows the match connecting.
        backend.gifts.setBalance(callee, 100)
        // The backend's answer to the second user's request holds the paired call, and its
        // call_room.call_id names the link room below.
        val call = backend.calls.voiceMatch(callee) as Map<*, *>
        val callId = (call["call_room"] as Map<*, *>)["call_id"].toString()
        // Pairing shows the connecting view inside the start panel.
        await { binding.clStart.connecting.root.visibility == View.VISIBLE }
        assertEquals("已匹配到用户，正在建立连接", binding.clStart.tvStatus.text.toString())

        // Prepare and Link for room call_<id> put the page into talking. The Link lists the callee
        // as the room's member.
        links.tryEmit(LinkSyncAction.Prepare(LinkInfo(caller.toInt(), "call_$callId", "token", "", callId)))
        links.tryEmit(LinkSyncAction.Link(LinkRoomInfo("call_$callId", listOf(LinkMember(callee.toInt(), null, null, "", "B", null, null)), callId)))
        // Talking hides the start panel and shows the top bar and mic.
        await { binding.clStart.root.visibility == View.GONE }
        assertEquals(View.VISIBLE, binding.clTop.root.visibility)
        assertEquals(View.VISIBLE, binding.micBtn.visibility)
        // The top bar shows "B", the name given in the link's member entry, while the end panel
        // below shows the backend's name for the callee.
        assertEquals("B", binding.clTop.tvName.text.toString())
        // The matched user's profile, fetched for the page, fills the top bar's labels.
        await { binding.clTop.rvLabels.adapter != null }

        // Two seconds talked, then I hang up: the end panel shows the talk and the matched user.
        idle(2000)
        // Hanging up a match shows the end panel in place of closing the screen.
        binding.cancelBtn.performClick()
        await { binding.clEnd.root.visibility == View.VISIBLE }
        assertTrue(binding.clEnd.tvCallDuration.text.startsWith("通话时长："))
        assertEquals("user$callee", binding.clEnd.tvNickname.text.toString())
        // The match is recorded like a voice call, as audio, under the callee.
        assertEquals(listOf(callee to "audio"), latestRecords().map { it.user_info?.uid to it.media })

        // The matched user's avatar opens their profile in place of the page.
        binding.clEnd.ivAvatar.performClick()
        val profile = shadowOf(controller.get()).nextStartedActivity
        assertEquals(UserMaterialFragment::class.java.name, profile.getStringExtra("className"))
        // Opening the profile also finishes the call screen.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        entrance.destroy()
    }

    /**
     * Fetches the signed-in user's latest call records over the app's message service. A reply
     * without data gives an empty list, so the equality checks fail rather than throw.
     */
    private fun latestRecords() = runBlocking { MessageServiceCreator.service.callLatestRecords() }.data?.list.orEmpty()
}
