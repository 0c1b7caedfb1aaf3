/*
 * Runs one voice call on top of CallViewModel. When the call is ready, it asks messageService to
 * place the call, starts a 10-second timer that posts status 1, and ends the call whenever
 * readyFlow emits. A link action cancels that timer, records the start time, turns on the
 * microphone and camera, and moves the state to Communicating. When the call ends, the connected
 * time in seconds is sent with an analytics event.
 */
package com.elnoro.chat.voicecall

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.engine.utils.JSONUtils
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.callcommon.post
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.ld.LdElnoro

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VoiceCallViewModel(val app: Application) : CallViewModel(CallType.Voice, app) {

    /**
     * Set when the link connects. It stays 0 if the call never connected, and onCallEnded then
     * reports a duration of 0.
     */
    var startTime: Long = 0

    /**
     * Set in onCallReady and cancelled on connect, so status 1 is posted only if no link arrives
     * within 10 seconds.
     */
    var timeoutJob: Job? = null

    override fun onLinkAction(action: LinkSyncAction.Link) {
        timeoutJob?.cancel()
        CallApp.statusFlow.post(3)
        startTime = System.currentTimeMillis()
        rtcCallInterface.setMicAndCameraEnabled(true)
        changeState(CallState.Communicating)
        val uid = callInfo().otherUserInfo?.userId
        val urlSmall = args.sense?.sense_type ?: "语音通话"
        LdElnoro.onEvent(
            app, "chatvoice_connect_sc",
            mapOf(
                "other_uid" to uid,
                "call_type" to if (callInfo().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to callId(),
                "connect_type" to urlSmall
            )
        )
    }

    override fun onCallEnded() {
        val uid = callInfo().otherUserInfo?.userId
        // For example, a start at 1000 ms and an end at 66500 ms gives 65500 ms, which is reported
        // below as 65 seconds by integer division.
        val callTime = if (startTime != 0L) System.currentTimeMillis() - startTime else 0L
        val urlSmall = args.sense?.sense_type ?: "语音通话"
        LdElnoro.onEvent(
            app, "chatvoice_hangup_sc",
            mapOf(
                "other_uid" to uid,
                "call_type" to if (callInfo().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to callId(),
                "call_time" to callTime / 1000,
                "connect_type" to urlSmall
            )
        )
    }

    /**
     * A failure during preparation skips Communicating and finishes the call at once.
     */
    override fun onPrepareFailed(exception: java.lang.Exception?) {
        changeState(CallState.Finished)
    }

    override fun onCallReady() {
        viewModelScope.launch {
            // The first lambda places the request. The second stores the reply through
            // updateCallMsg. The third gets a failure that may be null and passes its title and
            // description on.
            runService(
                {
                    // The call body is empty when args carries no sense.
                    val callBody = args.sense?.let { JSONUtils.toJson(it) } ?: ""
                    messageService.audioCall(otherUserInfo()?.userId ?: "", callBody)
                }, {
                    LdElnoro.onEvent(
                        app, "chatvoice_launch_se", mapOf(
                            "other_uid" to otherUserInfo()?.userId,
                            "success" to 1
                        )
                    )
                    updateCallMsg(it)
                }, {
                    LdElnoro.onEvent(
                        app, "chatvoice_launch_se", mapOf(
                            "other_uid" to otherUserInfo()?.userId,
                            "fail" to it?.errno
                        )
                    )
                    emitCallFail(it, it?.data?.title, it?.data?.desc)
                }
            )
        }
        timeoutJob = viewModelScope.launch {
            delay(10 * 1000)
            CallApp.statusFlow.post(1)
        }
        viewModelScope.launch {
            // Every emission of readyFlow ends the call. This collector runs until viewModelScope
            // is cancelled.
            CallApp.readyFlow.collect {
                finishCall()
            }
        }
    }

}
