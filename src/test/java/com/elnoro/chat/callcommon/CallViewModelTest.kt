/*
 * Runs a voice CallViewModel subclass through its call states against a local backend, with
 * CallApp's interfaces replaced by small objects. Rejects, cancels and link actions come from
 * shared flows the test emits into, and leaving the chat room is recorded in a list. Each test
 * drives the view model by emitting an event, idling the main looper and reading callState or
 * callInfo. The answered-call test adds a second RTC engine in call_31 as uid 1001 and reads its
 * join, audio and offline callbacks to see what the view model's own engine does.
 */
package com.elnoro.chat.callcommon

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.core.link.LinkInfo
import com.elnoro.chat.core.user.UserImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallMsgCallRoom
import com.elnoro.chat.entity.audiocall.CallMsgCallRoomMembers
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallRejectEntity
import com.elnoro.chat.entity.audiocall.CallRejectFrom
import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import com.elnoro.chat.entity.audiocall.CallType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.IRtcEngineEventHandler.REMOTE_AUDIO_STATE
import io.agora.rtc2.IRtcEngineEventHandler.REMOTE_AUDIO_STATE_REASON
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import backend.LocalBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.await
import testsupport.awaitValue
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * The call state machine over the app's RTC call (RtcCallImpl on the RTC stand-in), with the rest
 * of the app's call wiring (CallImpl, which needs the call screens, and its chat-room part)
 * replaced by small implementations of the same interfaces.
 */
@RunWith(RobolectricTestRunner::class)
class CallViewModelTest {

    private val me = CallUserInfo("2002", "", "me")
    private val other = CallUserInfo("1001", "", "other")
    private val record = mutableListOf<String>()
    /**
     * The extra buffer lets tryEmit succeed without suspending while the view model's collector
     * has not yet taken earlier values; without it, tryEmit returns false whenever a subscriber
     * lags.
     */
    private val rejects = MutableSharedFlow<CallRejectEntity>(extraBufferCapacity = 4)
    private val cancels = MutableSharedFlow<CallCancelEntity>(extraBufferCapacity = 4)
    private val links = MutableSharedFlow<LinkSyncAction>(extraBufferCapacity = 4)

    /**
     * Apart from the reject and cancel flows, the link sync, createRtcCall and chatRoomCall, these
     * members return fixed values or do nothing; createPlayView throws, so a path that needs a
     * play view fails at once.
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
        override fun openRecharge(onRecharge: () -> Unit, onFailure: () -> Unit) {}
        override fun observeCallMsg() = emptyFlow<CallMsgEntity>()
        override fun observeCallReject() = rejects
        override fun observeCallCancel() = cancels
        override fun observeTimeOut() = emptyFlow<CallTimeOutEntity>()
        override fun handleCallMsg(activity: AppCompatActivity, msg: CallMsgEntity) {}
        override suspend fun fetchCallCount(): Int? = null
        override fun createPlayView(context: Context) = throw UnsupportedOperationException()
        // Each link sync created hands out the same links flow, so a LinkSyncAction emitted by a
        // test reaches the view model that asked for it.
        override fun createLinkSync(scope: CoroutineScope) = object : LinkSyncInterface {
            override fun actions() = links
        }
        // The app's RtcCallImpl is used, so the view model's engine really joins channels that the
        // peer engine can observe.
        override fun createRtcCall(callType: CallType): RtcCallInterface = RtcCallImpl(callType)
        override fun createNavigationFragment(url: String?) = null
        override fun showMatchDialog(userId: String, avatar: String, onConfirm: () -> Unit, onCancel: () -> Unit) {}
        override fun dismissDialogs() {}
        override fun reset() {}
        override fun showConnectingDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {}
        override fun join(context: Context, uid: String) {}
        override fun getUserMaterialFragment(uid: String?) = null
        override val chatRoomCall = object : ChatRoomCallInterface {
            override suspend fun joinChatRoom(roomId: String) {}
            // This is the only recorded side effect; tests assert it to see that ending a call
            // left the chat room.
            override fun leaveChatRoom() { record += "chat room leave" }
        }
    }

    /**
     * This is a minimal voice subclass: ready flags that onCallReady ran, and the other hooks are
     * empty.
     */
    private class VoiceCall(app: Application) : CallViewModel(CallType.Voice, app) {
        var ready = false
        override fun onLinkAction(action: LinkSyncAction.Link) {}
        override fun onCallReady() { ready = true }
        override fun onPrepareFailed(exception: Exception?) {}
    }

    /**
     * One message serves all tests: call 31 with members 1001 and 2002. The cancel test uses 32
     * for a different call.
     */
    private val callMsg = CallMsgEntity(
        media_type = CallMsgEntity.MEDIA_TYPE_VOICE,
        call_from = null,
        call_room = CallMsgCallRoom(call_id = 31, yun_xin = null, payload = null),
        members = listOf(
            CallMsgCallRoomMembers(uid = 1001, member_id = 501, id = null),
            CallMsgCallRoomMembers(uid = 2002, member_id = 502, id = null),
        ),
    )

    private lateinit var backend: LocalBackend

    @Before
    fun signIn() {
        backend = LocalBackend.start(0)
        // The uid matches me, so the view model takes 2002 as the signed-in user.
        PreferenceManagerLite.setString("uid", me.userId)
        // Signed in to the backend, so its call endpoints answer instead of logging out (1104).
        PreferenceManagerLite.setString("token", backend.issueToken(backend.signUp("13800000099")))
        // userImpl and CallApp are global, so they are set before each test builds a view model.
        userImpl = UserImpl
        CallApp.callInterface = calls
        // The quick-call UI hooks do nothing and report no view model and no call id.
        CallApp.callEasyInterface = object : CallEasyInterface {
            override fun setVisible(visible: Boolean) {}
            override fun show(viewModel: CallViewModel?, onAccept: () -> Unit, onReject: () -> Unit) {}
            override fun getViewModel(): CallViewModel? = null
            override fun getCallId(): String? = null
        }
    }

    @After
    fun stopBackend() {
        // The token is a global preference, so it is cleared to keep it out of later tests.
        PreferenceManagerLite.clearItem("token")
        backend.stopWhenAnswered()
    }

    @Test
    fun outgoingCallEndsWhenTheOtherSideRejects() {
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        // With me as caller and other as callee, this side is the Initiator, and CallInfo names
        // the other user.
        vm.initCall(CallArgs(me, other, callMsgEntity = callMsg))
        idle()
        assertEquals(CallInfo(CallState.Preparing, CallRole.Initiator, other), vm.callInfo())
        // ready shows that onCallReady ran during initCall.
        assertTrue(vm.ready)

        // The reject carries call id 31 and comes from 1001, matching the call in progress.
        rejects.tryEmit(CallRejectEntity(31, CallMsgEntity.MEDIA_TYPE_VOICE, CallRejectFrom("1001", "other", "")))
        idle()

        assertEquals(CallState.Finished, vm.callState())
        // Finishing on a reject leaves the chat room exactly once.
        assertEquals(listOf("chat room leave"), record)
    }

    @Test
    fun incomingCallIgnoresTheCancelOfAnotherCall() {
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        // With other as caller and me as callee, this side is the Receiver.
        vm.initCall(CallArgs(other, me, callMsgEntity = callMsg))
        idle()
        assertEquals(CallInfo(CallState.Preparing, CallRole.Receiver, other), vm.callInfo())

        // Id 32 is not this call's id, so the cancel is ignored and the state stays Preparing.
        cancels.tryEmit(CallCancelEntity(32, CallRejectFrom("1001", "other", "")))
        idle()
        assertEquals(CallState.Preparing, vm.callState())

        cancels.tryEmit(CallCancelEntity(31, CallRejectFrom("1001", "other", "")))
        idle()
        assertEquals(CallState.Finished, vm.callState())
    }

    @Test
    fun calleeRejectsWhileRingingButNotOnceAnswered() {
        val answered = VoiceCall(RuntimeEnvironment.getApplication())
        answered.initCall(CallArgs(other, me, callMsgEntity = callMsg))
        // After answerCall, rejectCall has no effect and the state stays Preparing.
        answered.answerCall()
        answered.rejectCall()
        idle()
        assertEquals(CallState.Preparing, answered.callState())

        val ringing = VoiceCall(RuntimeEnvironment.getApplication())
        ringing.initCall(CallArgs(other, me, callMsgEntity = callMsg))
        ringing.rejectCall()
        // The reject while ringing reaches Finished asynchronously, so the test polls instead of
        // idling once.
        await { ringing.callState() == CallState.Finished }
        assertEquals(CallState.Finished, ringing.callState())
    }

    @Test
    fun answeredCallJoinsTheLinkChannelWhereMuteAndHangUpReachThePeer() {
        val peerEvents = LinkedBlockingQueue<String>()
        val peer = RtcEngine.create(RtcEngineConfig().apply {
            mContext = RuntimeEnvironment.getApplication()
            mEventHandler = object : IRtcEngineEventHandler() {
                override fun onUserJoined(uid: Int, elapsed: Int) { peerEvents.add("joined $uid") }
                override fun onUserOffline(uid: Int, reason: Int) { peerEvents.add("offline $uid") }
                override fun onRemoteAudioStateChanged(uid: Int, state: REMOTE_AUDIO_STATE, reason: REMOTE_AUDIO_STATE_REASON, elapsed: Int) {
                    peerEvents.add("audio $uid $state")
                }
            }
        })
        // The peer joins call_31 as 1001 first, so it is already in the channel to see 2002 join.
        peer.joinChannel("token-1001", "call_31", 1001, ChannelMediaOptions(1))
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        // hasAccept = true starts the callee as already answered, ready for the Prepare action
        // below.
        vm.initCall(CallArgs(other, me, hasAccept = true, callMsgEntity = callMsg))
        idle()

        // LinkInfo gives uid 2002, channel call_31 and token-2002, which is what the peer expects
        // to see join.
        links.tryEmit(LinkSyncAction.Prepare(LinkInfo(2002, "call_31", "token-2002", "", "9")))
        assertEquals("joined 2002", awaitEvent(peerEvents))

        // Muting stops the view model's outgoing audio, which the peer sees as remote audio
        // stopped for 2002.
        vm.toggleMute()
        assertEquals("audio 2002 REMOTE_AUDIO_STATE_STOPPED", awaitEvent(peerEvents))

        // Finishing the call leaves the channel, so the peer sees 2002 go offline and the state
        // becomes Finished.
        vm.finishCall()
        assertEquals("offline 2002", awaitEvent(peerEvents))
        assertEquals(CallState.Finished, vm.callState())
        // The peer engine leaves last, so it keeps listening until the offline event from
        // finishCall has been read.
        peer.leaveChannel()
    }

    /** Runs the main looper until the peer engine reports something. */
    private fun awaitEvent(events: LinkedBlockingQueue<String>): String = awaitValue { events.poll() }
}
