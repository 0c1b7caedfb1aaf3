/*
 * Drives a video call on top of `CallViewModel`, with the type fixed to Video. `onCallReady` asks
 * the message service to start the call, logs the outcome, and either updates the call message or
 * emits a failure. When the link connects, `onLinkAction` turns on media, applies the video
 * config, moves to Communicating and stores the connect time. `onCallEnded` reports the duration
 * from that time. `readyFlow`, `switchView` and `switchCamera` serve the UI's window and camera
 * controls.
 */
package com.elnoro.chat.videocall

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.ld.LdElnoro

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoCallViewModel(app: Application) : CallViewModel(CallType.Video, app) {

    /**
     * 连接成功
     */
    override fun onLinkAction(value: LinkSyncAction.Link) {
        // Start of the connected period; onCallEnded reports call_time from it in whole seconds,
        // e.g. 95 800 ms gives 95.
        connectStartTime = System.currentTimeMillis()
        rtcCallInterface.setMicAndCameraEnabled(true, true)
        // The config is looked up for the local uid. When there is none, the RTC config is left
        // unchanged.
        value.videoConfigOf(uidInt())?.run {
            rtcCallInterface.setVideoConfig(this)
        }
        // The state changes only after mic, camera and config are set.
        changeState(CallState.Communicating)
        // `call_type` records whether the local side is the initiator or the receiver.
        LdElnoro.onEvent(
            appContext,
            "chatvideo_connect_sc",
            mapOf(
                "other_uid" to callInfo().otherUserInfo?.userId,
                "call_type" to if (callInfo().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to callId()
            )
        )
    }

    override fun onCallEnded() {
        // `call_time` is 0 if the link never connected. `connectStartTime` is not reset here.
        LdElnoro.onEvent(
            appContext,
            "chatvideo_hangup_sc",
            mapOf(
                "other_uid" to callInfo().otherUserInfo?.userId,
                "call_type" to if (callInfo().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to callId(),
                "call_time" to (if (connectStartTime != 0L) (System.currentTimeMillis() - connectStartTime) else 0L)/1000
            )
        )
    }

    override fun onPrepareFailed(exception: Exception?) {
        // A preparation failure finishes the call directly.
        changeState(CallState.Finished)
    }

    fun onCallStop() {
        finishCall()
    }

    /**
     * 初始化通话
     */
    override fun onCallReady() {
        run {
            viewModelScope.launch {
                // An unknown other user is sent as an empty id. On success the response updates
                // the call message. On failure `errno` is logged and the title and desc, possibly
                // null, go to `emitCallFail`.
                runService({ messageService.videoCall(otherUserInfo()?.userId ?: "") }, {
                    LdElnoro.onEvent(
                        appContext,
                        "chatvideo_launch_se",
                        mapOf(
                            "other_uid" to otherUserInfo()?.userId,
                            "success" to 1,
                        )
                    )
                    updateCallMsg(it)
                }, {
                    LdElnoro.onEvent(
                        appContext,
                        "chatvideo_launch_se",
                        mapOf(
                            "other_uid" to otherUserInfo()?.userId,
                            "fail" to it?.errno,
                        )
                    )
                    emitCallFail(it, it?.data?.title, it?.data?.desc)
                })
            }
        }
    }

    /**
     * Stays 0 until `onLinkAction` runs.
     */
    var connectStartTime: Long = 0L

    /**
     * Where the local camera shows while talking: true in the small window, false swapped into the
     * big one; null until the user first switches.
     */
    val readyFlow = MutableStateFlow<Boolean?>(null)

    /** 切换大小窗口 */
    fun switchView() {
        // A null value counts as true, so the sequence is null, then false, then true.
        readyFlow.value = !(readyFlow.value ?: true)
    }

    /** 切换前后摄像头 */
    fun switchCamera() {
        rtcCallInterface.switchCamera()
    }
}
