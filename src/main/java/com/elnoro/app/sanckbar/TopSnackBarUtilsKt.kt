package com.elnoro.app.sanckbar

import android.content.Context
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun doReject(callMsgEntity: CallMsgEntity) {
    val callId = callMsgEntity.getCall_id()
    val userId = UserUtils.getUserId()
    val memberId = callMsgEntity.memberId(userId)
    log("VoiceCall", "reject:$memberId")
    // Without a member id no reject request is sent.
    if (memberId == null) {
        return
    }
    // Runs in GlobalScope, so dismissing the bar does not cancel the request.
    GlobalScope.launch {
        runService({
            MessageServiceCreator.service.rejectCall(
                callId, memberId
            )
        }, {
            log("VoiceCall", "rejectResultEntity:$it")
        }, {
            ToastExt.show(it?.errmsg)
        })
    }
}

fun reportHeadsUpDisappear(callType: CallType, otherUid: String?) {
    // Nothing is tracked when there is no current activity.
    val currentActivity = App.instance.weakCurrentActivity ?: return
    val eventName: String = when (callType) {
        CallType.Voice -> {
            "chatvoice_receive_headup_disappear"

        }
        CallType.Video -> {
            "chatvideo_receive_headup_disappear"

        }
        else -> {
            ""
        }
    }
    LdElnoro.track(
        currentActivity, eventName, mapOf("other_uid" to otherUid)
    )
}

/**
 * Takes its context from the caller instead of the current activity, so it is not skipped when no
 * activity is shown.
 */
fun reportHeadsUpIgnore(callType: CallType, context: Context?, otherUid: String?) {
    val eventName: String = when (callType) {
        CallType.Voice -> {
            "chatvoice_receive_headup_ignore"
        }
        CallType.Video -> {
            "chatvideo_receive_headup_ignore"

        }
        else -> {
            ""
        }
    }
    LdElnoro.track(
        context ?: return, eventName, mapOf("other_uid" to otherUid)
    )
}

/**
 * Only Voice and Video are reported; match call types return before any request, and a failed
 * request is only logged.
 */
suspend fun reportCallHeadsUp(uid: String, callId: String, type: CallType) {
    val typeName: String = when (type) {
        CallType.Voice -> {
            "audio"
        }
        CallType.Video -> {
            "video"
        }
        else -> {
            return
        }
    }
    launchService(method = {
        MessageServiceCreator.service.callHeadsupDot(
            uid, callId, typeName
        )
    }, onFailed = {
        log("TopSnackBarUtils", "callHeadsupDot failed,errno:${it?.errno}")
    })
}

fun startCall(context: Context, callMsgEntity: CallMsgEntity, isCaller: Boolean) {
    val callFrom = callMsgEntity.call_from
    // The caller needs both avatar and nickname; missing either, or a null call_from, aborts
    // before any activity starts.
    val caller = callFrom?.let {
        val uid = it.uid
        val avatar = it.avatar
        if (avatar == null) {
            return@let null
        }
        val name = it.nickname
        if (name == null) {
            return@let null
        }
        CallUserInfo(
            uid.toString(), avatar, name
        )
    }

    if (caller == null) {
        log("TopSnackBarUtils", "startVoiceCall failed,callMsgEntity:$callMsgEntity")
        return
    }
    val callee = CallUserInfo(
        UserUtils.getUserId(), UserUtilsLite.getUserAvatar(), UserUtilsLite.getUserVerifiedName()
    )
    //心动消息
    callMsgEntity.isVideoMatch = true
    // callMsgEntity is changed in place by the videoMatch flag before it is packed into CallArgs
    // with source "push".
    val callArgs = CallArgs(
        caller, callee, isCaller, callMsgEntity, "push"
    )

    // Match types open the same activities as plain calls; any other type starts nothing.
    when (callMsgEntity.getCallType()) {
        CallType.Voice, CallType.MatchAudio -> {
            VoiceCallActivity.start(context, callArgs)
        }
        CallType.Video, CallType.MatchVideo -> {
            VideoCallActivity.start(context, callArgs)
        }
        else -> {
        }
    }
}
