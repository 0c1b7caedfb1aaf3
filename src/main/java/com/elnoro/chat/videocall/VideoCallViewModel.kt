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

import kotlinx.coroutines.launch

class VideoCallViewModel(app: Application) : CallViewModel(CallType.Video, app) {

    val application = app

    /**
     * 连接成功
     */
    override fun onLinkSynced(value: LinkSyncAction.Link) {
        // Start of the connected period; onCallHangup reports call_time from it in whole seconds,
        // e.g. 95 800 ms gives 95.
        connectStartTime = System.currentTimeMillis()
        callEngine.startPreview(true, true)
        // Config is applied only when the link holds one for this user; otherwise the preview runs
        // as is.
        value.findVideoConfig(selfUid())?.run {
            callEngine.applyVideoConfig(this)
        }
        changeState(CallState.Communicating)
        LdElnoro.onEvent(
            application,
            "chatvideo_connect_sc",
            mapOf(
                "other_uid" to callSession().peer?.userId,
                "call_type" to if (callSession().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to videoId()
            )
        )
    }

    override fun onCallHangup() {
        // call_time is 0 when the link never synced, since connectStartTime stays 0.
        LdElnoro.onEvent(
            application,
            "chatvideo_hangup_sc",
            mapOf(
                "other_uid" to callSession().peer?.userId,
                "call_type" to if (callSession().role == CallRole.Initiator) "拨打方" else "接听方",
                "video_id" to videoId(),
                "call_time" to (if (connectStartTime != 0L) (System.currentTimeMillis() - connectStartTime) else 0L)/1000
            )
        )
    }

    override fun onCallError(e: Exception?) {
        changeState(CallState.Finished)
    }

    override fun onCallStop() {
        finishCall()
    }

    /**
     * 初始化通话
     */
    override fun initCall() {
        run {
            viewModelScope.launch {
                // A missing target user is sent as an empty id rather than skipping the request.
                runService({ messageService.videoCall(targetUser()?.userId ?: "") }, {
                    LdElnoro.onEvent(
                        application,
                        "chatvideo_launch_se",
                        mapOf(
                            "other_uid" to targetUser()?.userId,
                            "success" to 1,
                        )
                    )
                    handleCallCreated(it)
                }, {
                    // Success and failure share the chatvideo_launch_se event, told apart by the
                    // success or fail key.
                    LdElnoro.onEvent(
                        application,
                        "chatvideo_launch_se",
                        mapOf(
                            "other_uid" to targetUser()?.userId,
                            "fail" to it?.errno,
                        )
                    )
                    handleCallError(it, it?.data?.title, it?.data?.desc)
                })
            }
        }
    }

    var connectStartTime: Long = 0L
}
