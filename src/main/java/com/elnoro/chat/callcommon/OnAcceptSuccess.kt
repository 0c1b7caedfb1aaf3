/*
 * Handles a successful accept by marking the answer as succeeded and moving the answer stage to
 * ANSWER_SC from the answered or preparing states. When the response carries a message, it reports
 * that message for match calls and shows it as a centred long toast after one second.
 */
package com.elnoro.chat.callcommon

import android.view.Gravity
import android.widget.Toast

import com.faceunity.fulivedemo.ui.seekbar.internal.a_2
import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.AcceptEntity
import com.elnoro.chat.ld.LdElnoro

import kotlinx.coroutines.delay

suspend fun CallViewModel.onAcceptSuccess(entity: AcceptEntity?) {
    updateAnswerResult(true, -1)
    // For example, PREPARE becomes ANSWER_SC and is recorded, while any other state is left
    // unchanged.
    if (answerStage.answerState in arrayOf(
            AnswerState.ANSWERED,
            AnswerState.PREPARE,
            AnswerState.PREPARE_RESULT
        )
    ) {
        answerStage.answerState = AnswerState.ANSWER_SC
        answerStage.recordState(null)
    }
    a_2.w("acceptCall success:", entity?.desc, "Call")
    // Without a message there is nothing to report or show, so it stops here.
    if (entity?.desc.isNullOrEmpty()) return
    if (callType == CallType.MatchAudio) {
        LdElnoro.instance.track(
            KtxApp.instance.application(),
            "voicematch_joining_toast",
            mapOf(
                "other_id" to callMsgEntity?.otherId(currentUserId()),
                "toast" to entity?.desc
            )
        )
    } else if (callType == CallType.MatchVideo) {
        LdElnoro.instance.track(
            KtxApp.instance.application(),
            "videomatch_joining_toast",
            mapOf(
                "other_id" to callMsgEntity?.otherId(currentUserId()),
                "toast" to entity?.desc
            )
        )
    }
    delay(1000)
    val desc = entity?.desc
    // Replace any toast still on screen with the accept message
    synchronized(ToastExt::class.java) {
        if (!desc.isNullOrEmpty()) {
            // The toast field is shared, so the old toast is cancelled and swapped while holding
            // the class lock.
            ToastExt.toast?.cancel()
            ToastExt.toast = Toast.makeText(KtxApp.context, desc, Toast.LENGTH_LONG).also {
                it.setGravity(Gravity.CENTER, 0, 0)
            }
            ToastExt.toast?.show()
        }
    }
}
