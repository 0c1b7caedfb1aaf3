/*
 * Shows a connecting countdown on the voice match screen, then reports a join failure and resets
 * matching. run suspends for about nine seconds and reaches the failure steps unless its coroutine
 * is cancelled first.
 */
package com.elnoro.chat.voicecall

import com.elnoro.KtxApp
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 3 秒匹配接通倒计时：倒数结束（或已进入 Communicating）后清空倒计时文案，
 * 再等 7 秒后上报加入失败，并重置匹配 UI。
 */
internal class MatchConnectingCountdown(
    private val fragment: VoiceMatchingCallFragment,
    private val entity: CallMsgEntity,
) {
    suspend fun run(scope: CoroutineScope) {
        var leftSec = 3
        fragment.binding?.clStart?.connecting?.tvTime?.text = "${leftSec}s"
        // Starting from 3, the loop ticks twice, showing 3s, then 2s, then 1s. It stops early once
        // the call is Communicating or the scope is no longer active.
        while (fragment.matchViewModel?.callState() != CallState.Communicating && scope.isActive && leftSec > 1) {
            delay(1000)
            leftSec--
            fragment.binding?.clStart?.connecting?.tvTime?.text = "${leftSec}s"
        }
        fragment.binding?.clStart?.connecting?.tvTime?.text = ""
        // Nothing below checks the call state again. Only cancellation during this delay, which
        // throws CancellationException, skips the failure report.
        delay(7000)
        LdElnoro.onEvent(
            KtxApp.app(),
            "voicematch_joining_fail",
            mapOf(
                "other_id" to entity.otherId(fragment.matchViewModel?.uidInt() ?: 0),
                "match_id" to entity.getCall_id(),
            )
        )
        fragment.matchViewModel?.cancelMatch(false)
        fragment.resetMatchingUi(false)
    }
}
