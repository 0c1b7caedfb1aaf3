/*
 * Tears down a call push banner when it is dismissed. It stops vibration and audio, cancels the
 * notification, cancels the coroutine scope, and reports an ignore only for event 0. The state
 * lives in Ref holders, so nulling their elements here is seen by any other code holding the same
 * Ref.
 */
package com.elnoro.app.sanckbar

import com.bralefen.imchat.audio.ImAudioPlayer
import com.bralefen.utils.LivingLog
import com.elnoro.app.utils.CallPushNotice
import com.bralefen.utils.VibratorUtils
import com.elnoro.chat.entity.audiocall.CallType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class VoiceCallPushDialogCallback(
    private val audioPlayerRef: Ref.ObjectRef<ImAudioPlayer>,
    private val callPushNoticeRef: Ref.ObjectRef<CallPushNotice?>,
    private val scopeRef: Ref.ObjectRef<CoroutineScope?>,
    private val callType: CallType,
    private val accid: String?
) : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
    override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
        VibratorUtils.vibrator?.cancel()
        audioPlayerRef.element.stopAudio()
        audioPlayerRef.element.release()
        callPushNoticeRef.element?.cancelNotification()
        callPushNoticeRef.element = null
        LivingLog.d("TopSnackBarUtils", "snackBar callback onDismissed:${event}")
        scopeRef.element?.cancel("snakBar has dimissed")
        scopeRef.element = null
        // Only event 0 counts as ignored. Other events, such as the 3 passed by the cancellation
        // collector, report nothing here.
        if (event == 0) {
            reportHeadsUpIgnore(callType, transientBottomBar.context, accid)
        }
    }


    override fun onShown(transientBottomBar: TopSnackBar?) {
        LivingLog.d("TopSnackBarUtils", "snackBar callback onShown")
    }
}
