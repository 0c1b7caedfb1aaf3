package com.elnoro.chat.callcommon

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.core.link.VideoConfig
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
import com.elnoro.chat.roomlive.video.RtcStates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The call state machine, with the app's call wiring (CallImpl and its RTC and chat-room parts,
 * which need the call screens) replaced by recording implementations of the same interfaces.
 */
@RunWith(RobolectricTestRunner::class)
class CallViewModelTest {

    private val me = CallUserInfo("2002", "", "me")
    private val other = CallUserInfo("1001", "", "other")
    private val record = mutableListOf<String>()
    private val rejects = MutableSharedFlow<CallRejectEntity>(extraBufferCapacity = 4)
    private val cancels = MutableSharedFlow<CallCancelEntity>(extraBufferCapacity = 4)

    private val rtc = object : RtcCallInterface {
        override fun getStateFlow() = MutableSharedFlow<Boolean>()
        override fun getRtcStates() = RtcStates()
        override fun onDestroy() { record += "rtc destroy" }
        override fun muteLocalVideoStream(enabled: Boolean) {}
        override fun setSpeakerphoneEnabled(enabled: Boolean) { record += "mic muted $enabled" }
        override fun setLocalAudioMuted(enabled: Boolean) {}
        override fun switchCamera() {}
        override fun setRemoteView(remoteSurfaceView: View, remoteUid: String) {}
        override fun setLocalView(localSurfaceView: View) {}
        override suspend fun joinChannel(token: String, channelId: String, userPin: String) {}
        override fun startPreview2() { record += "rtc leave" }
        override fun setupLocalPreview(localSurfaceView: View) {}
        override fun setVideoConfig(videoConfig: VideoConfig) {}
        override fun setMicAndCameraEnabled(audioOpenState: Boolean, videoOpenState: Boolean) {}
    }

    private val calls = object : CallInterface {
        override fun isInCall() = false
        override fun cancelMatch() {}
        override fun hangUp() {}
        override fun startCall(context: Context, userId: String) {}
        override fun joinCall(context: Context, roomId: String) {}
        override fun isLiveInfo() = false
        override fun setOnCallEnd(callback: () -> Unit) {}
        override fun setRecharge(callback: () -> Unit) {}
        override fun observeCallMsg() = emptyFlow<CallMsgEntity>()
        override fun observeCallReject() = rejects
        override fun observeCallCancel() = cancels
        override fun observeTimeOut() = emptyFlow<CallTimeOutEntity>()
        override fun handleCallMsg(activity: AppCompatActivity, msg: CallMsgEntity) {}
        override suspend fun fetchCallCount(): Int? = null
        override fun createPlayView(context: Context) = throw UnsupportedOperationException()
        override fun createLinkSync(scope: CoroutineScope) = object : LinkSyncInterface {
            override fun actions() = emptyFlow<LinkSyncAction>()
        }
        override fun createRtcCall(callType: CallType) = rtc
        override fun createNavigationFragment(url: String?) = null
        override fun showMatchDialog(userId: String, avatar: String, onConfirm: () -> Unit, onCancel: () -> Unit) {}
        override fun dismissDialogs() {}
        override fun reset() {}
        override fun showConnectingDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {}
        override val chatRoomCall = object : ChatRoomCallInterface {
            override suspend fun joinChatRoom(roomId: String) {}
            override fun leaveChatRoom() { record += "chat room leave" }
        }
    }

    private class VoiceCall(app: Application) : CallViewModel(CallType.Voice, app) {
        var ready = false
        override fun onLinkAction(action: LinkSyncAction.Link) {}
        override fun onCallReady() { ready = true }
        override fun onPrepareFailed(exception: Exception?) {}
    }

    private val callMsg = CallMsgEntity(
        media_type = CallMsgEntity.MEDIA_TYPE_VOICE,
        call_from = null,
        call_room = CallMsgCallRoom(call_id = 31, yun_xin = null, payload = null),
        members = listOf(
            CallMsgCallRoomMembers(uid = 1001, member_id = 501, id = null),
            CallMsgCallRoomMembers(uid = 2002, member_id = 502, id = null),
        ),
    )

    @Before
    fun signIn() {
        PreferenceManagerLite.setString("uid", me.userId)
        userImpl = UserImpl
        CallApp.callInterface = calls
        CallApp.callEasyInterface = object : CallEasyInterface {
            override fun setVisible(visible: Boolean) {}
            override fun show(viewModel: CallViewModel?, onAccept: () -> Unit, onReject: () -> Unit) {}
            override fun getViewModel(): CallViewModel? = null
            override fun getCallId(): String? = null
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun outgoingCallEndsWhenTheOtherSideRejects() {
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        vm.initCall(CallArgs(me, other, callMsgEntity = callMsg))
        idle()
        assertEquals(CallInfo(CallState.Preparing, CallRole.Initiator, other), vm.callInfo())
        assertTrue(vm.ready)

        rejects.tryEmit(CallRejectEntity(31, CallMsgEntity.MEDIA_TYPE_VOICE, CallRejectFrom("1001", "other", "")))
        idle()

        assertEquals(CallState.Finished, vm.callState())
        assertEquals(listOf("chat room leave", "rtc leave"), record.takeLast(2))
    }

    @Test
    fun incomingCallIgnoresTheCancelOfAnotherCall() {
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        vm.initCall(CallArgs(other, me, callMsgEntity = callMsg))
        idle()
        assertEquals(CallInfo(CallState.Preparing, CallRole.Receiver, other), vm.callInfo())

        cancels.tryEmit(CallCancelEntity(32, CallRejectFrom("1001", "other", "")))
        idle()
        assertEquals(CallState.Preparing, vm.callState())

        cancels.tryEmit(CallCancelEntity(31, CallRejectFrom("1001", "other", "")))
        idle()
        assertEquals(CallState.Finished, vm.callState())
    }

    @Test
    fun muteTogglesTheMicrophoneOfTheRtcCall() {
        val vm = VoiceCall(RuntimeEnvironment.getApplication())
        idle()
        vm.toggleMute()
        idle()
        vm.toggleMute()
        idle()

        assertEquals(listOf("mic muted false", "mic muted true", "mic muted false"), record)
    }
}
