/*
 * Handles the two buttons of a match-invite bar. Accepting logs an event through LdElnoro with the
 * match id and the caller's uid, then opens the call answered. Closing sends a reject for the
 * current user's member entry. Both close the bar as an action.
 */
package com.elnoro.app.sanckbar

import android.app.Activity
import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 匹配邀请顶部弹窗的“接受”：以已接听进入匹配通话页，收起弹窗（事件 1）。
 */
class VoiceMatchClickListener(
    private val entity: CallMsgEntity,
    private val activity: Activity,
    private val bar: TopSnackBar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any call type other than MatchAudio is logged under the video-match event name.
        LdElnoro.onEvent(
            activity,
            if (entity.getCallType() == CallType.MatchAudio) "voicematch_headsup_ck" else "videomatch_headsup_ck",
            mapOf("match_id" to entity.getCall_id(), "other_uid" to entity.call_from?.uid)
        )
        startCall(activity, entity, true)
        bar.dismiss(1)
    }
}

/**
 * 匹配邀请顶部弹窗的关闭：拒绝这次匹配，收起弹窗（事件 1）。
 */
class VoiceMatchCloseListener(
    private val entity: CallMsgEntity,
    private val bar: TopSnackBar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val memberId = entity.memberId(UserUtils.getUserId())
        // With no member entry for the current user, no reject is sent, but the bar still closes.
        if (memberId != null) {
            // Not tied to the bar, so dismissing it does not cancel the request.
            GlobalScope.launch { VoiceMatchRejectRequest(entity.getCall_id(), memberId).send() }
        }
        bar.dismiss(1)
    }
}
