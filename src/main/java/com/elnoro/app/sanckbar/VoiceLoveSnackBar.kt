/*
 * Shows an incoming voice-service call as a top snack bar on the current activity, with a
 * ringtone, vibration and a per-second countdown on the accept button, plus a system notification
 * when the app is in the background. The accept and ignore handlers both close the bar, and the
 * dismiss callback stops the sound, vibration and notification and cancels the coroutine scope.
 * That main-thread scope watches for a matching cancel event, reports the heads-up and runs a
 * 60-second countdown. startVoiceLoveCall starts the call directly, or, from the audience room,
 * mutes it and starts the call later only if that room has left the front.
 */
package com.elnoro.app.sanckbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.bralefen.imchat.audio.ImAudioPlayer
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.utils.CallPushNotice
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.bralefen.utils.VibratorUtils
import com.elnoro.baselibrary.utils.glideIsDestroy
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.utils.logi
import com.elnoro.chat.callcommon.callCancelFlow
import com.elnoro.chat.databinding.VoiceLoverCallTopSnapBinding
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 接语音呼叫
 */
@SuppressLint("SetTextI18n")
fun showVoiceLovePushDialog(
    callMsgEntity: CallMsgEntity
) {
    if (App.instance().mainActivity().glideIsDestroy()) return
    val activity = App.instance().weakCurrentActivity ?: return
    val snackBar = TopSnackBar.make(activity, R.layout.voice_lover_call_top_snap, 60000)
    var callPushNotice: CallPushNotice? = null
    val TAG = "TopSnackBarUtils"
    TAG.logi("showVoiceLovePushDialog:${BaseApp.isForeground()}")
    // A notification is created only in the background, so in the foreground callPushNotice stays
    // null and both the countdown's notification check and the dismiss cleanup do nothing for it.
    if (!BaseApp.isForeground()) {
        val notice = CallPushNotice()
        callPushNotice = notice
        notice.callPush(callMsgEntity)
    }
    val uid = callMsgEntity.call_from?.uid
    val callType = callMsgEntity.getCallType()
    snackBar.setAction(VoiceLoveClickListener(activity, callMsgEntity, snackBar))
    val snakBarLayout = VoiceLoverCallTopSnapBinding.bind(snackBar.view.findViewById(R.id.snakBarLayout))
    // Counts elapsed seconds; the countdown coroutine increments it, and the accept and ignore
    // handlers read it as gap_time.
    var shouchangReportTime = 0

    // 接受拨打电话的方法
    val doAccept: () -> Unit = {
        StatisticsUtils.onEvent(
            activity, "peiban_callpop_ck", mapOf(
                "gap_time" to shouchangReportTime,
                "btn" to "接受"
            )
        )
        startVoiceLoveCall(activity, callMsgEntity, true)
        snackBar.dismiss(3)
    }

    // 拒绝拨打电话的方法
    val doIgnore: () -> Unit = {
        StatisticsUtils.onEvent(
            activity, "peiban_callpop_ck", mapOf(
                "gap_time" to shouchangReportTime,
                "btn" to "忽略"
            )
        )
        doReject(callMsgEntity)
        snackBar.dismiss(3)
    }
    snakBarLayout.root.context
    snakBarLayout.iconView.apply {
        setAvatarFrame(
            callMsgEntity.getCallFromAvatar(),
            frameUrl = callMsgEntity.call_from?.avatar_frame?.url
        )
        setIconImagePadding(17)
    }
    snakBarLayout.userImage.setImageLevel(callMsgEntity.call_from?.user_level?:0)
    snakBarLayout.userLevelText.text=callMsgEntity.call_from?.level_name
    val title = callMsgEntity.sense?.info?.title ?: "voice_lover"
    snakBarLayout.thirdText.text =
        "“${callMsgEntity.call_from?.nickname?.take(5)}”邀请你进行「$title」服务"
    snakBarLayout.firstText.setOnClickListener {
        doAccept()
    }
    snakBarLayout.secondText.setOnClickListener {
        doIgnore()
    }
    val audioPlayer = ImAudioPlayer(true)
    audioPlayer.setOnErrorListener {
    }
    val afd = activity.assets.openFd("ring.mp3")
    TAG.logi("showVoiceCallPushDialog:${BaseApp.isForeground() || callPushNotice != null}")
    audioPlayer.playAudio(afd)
    //处理界面消失时的逻辑
    var coroutineScope: CoroutineScope? = null
    // Releases every resource started above. Only a dismiss event of 0 reports an ignore; each
    // dismiss(3) call in this function skips that report.
    snackBar.addCallback(object : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
        override fun onDismissed(
            transientBottomBar: TopSnackBar,
            event: Int
        ) {
            VibratorUtils.vibrator?.cancel()
            audioPlayer.stopAudio()
            audioPlayer.release()
            callPushNotice?.cancelNotification()
            callPushNotice = null
            TAG.logi("snackBar callback onDismissed:$event")
            // Stops the cancel listener and the countdown so they no longer update or dismiss a
            // bar that is already gone.
            coroutineScope?.cancel("snakBar has dimissed")
            coroutineScope = null
            if (event == 0) {
                reportHeadsUpIgnore(callType, transientBottomBar.context, uid)
            }
        }

        override fun onShown(transientBottomBar: TopSnackBar) {
            Log.d(
                TAG,
                "snackBar callback onShown"
            )
        }
    })
    VibratorUtils.vibrate(activity, 60 * 1000L)
    StatisticsUtils.onEvent(activity, "peiban_callpop_sw", null)
    snackBar.show(SnackBarManager.SnackBarRecord.SnackPriority.mTop)
    TAG.logi("showVoiceCallPushDialog:show:${BaseApp.isForeground()}")
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
//    监听取消拨打的的事件
    scope.launch {
        // Only a cancel event whose non-null call_id equals this call's id closes the bar; cancels
        // for other calls are skipped.
        callCancelFlow.filter {
            it.call_id != null && it.call_id == callMsgEntity.getCall_id()
        }.collect {
            reportHeadsUpDisappear(callType, uid)
            snackBar.dismiss(3)
        }
    }
    scope.launch {
        reportCallHeadsUp(uid ?: "", callMsgEntity.getCall_id().toString(), callType)
    }
    scope.launch {
        if (shouchangReportTime >= 1 * 60) {
            snackBar.dismiss(3)
            return@launch
        }
        delay(1000L)
        var hasShow = false
        // Trace: after one second the counter is 1 and the label reads 接受(59); at 60 the label
        // reads 接受(0) and the bar is dismissed.
        while (shouchangReportTime < 1 * 60) {
            shouchangReportTime++
            val isShowing = callPushNotice?.isNotificationShowing()
            if (isShowing == true) {
                hasShow = true
            }
            // The bar closes once the notification has been seen showing and later reports not
            // showing. A null notice never sets hasShow.
            if (hasShow && isShowing == false) {
                snackBar.dismiss(3)
            }
            val remainingTime = (1 * 60) - shouchangReportTime
            snakBarLayout.firstText.text = "接受($remainingTime)"
            if (shouchangReportTime >= 1 * 60) {
                snackBar.dismiss(3)
                break
            }
            delay(1000L)
        }
    }
    coroutineScope = scope
}

fun startVoiceLoveCall(
    context: Context, callMsgEntity: CallMsgEntity, fromPush: Boolean
) {
    // Repeated taps within the fast-click window are dropped, so only one call starts.
    if (isFastClick()) return
    val activity = App.instance().weakCurrentActivity as? AgoraAudienceActivity

    // Inside the audience room, its audio is muted first. After 2000 ms the call starts only if
    // the front activity is no longer an AgoraAudienceActivity; otherwise nothing starts.
    if (activity != null) {
        activity.audienceFragment?.audienceView()?.setMute(true)

        // start the call after a delay, only if the audience room is no longer in front
        GlobalScope.launch {
            delay(2000L)
            val currentActivity = App.instance().weakCurrentActivity ?: return@launch
            if (currentActivity !is AgoraAudienceActivity) {
                startCall(currentActivity, callMsgEntity, fromPush)
            }
        }
    } else {
        // Outside the audience room, the call starts at once with the passed context.
        startCall(context, callMsgEntity, fromPush)
    }

}
