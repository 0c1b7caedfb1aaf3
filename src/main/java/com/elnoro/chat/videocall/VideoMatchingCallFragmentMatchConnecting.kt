/*
 * Counts down while a matched video call connects, and gives up if it never reaches the
 * Communicating state. The countdown shows whole seconds in the connecting layout's TextView and
 * ticks once per second. After it reaches zero, a further 7 second wait runs before the failure
 * path. That path logs a join-failure event, cancels the call or the match, and tells the fragment
 * the match failed.
 */
package com.elnoro.chat.videocall

import com.elnoro.KtxApp
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.matchConnecting(
    entity: CallMsgEntity,
    fullMatch: Boolean,
    fragment: VideoMatchingCallFragment
) {
    // Only a full entity with fullMatch uses the server countdown, e.g. 20 gives 20s and a missing
    // value gives 30s; every other case gives 3s.
    var countDown: Int = when {
        entity.isFull() && fullMatch -> {
            entity.count_down_time ?: 30
        }
        else -> 3
    }
    fun updateCountDown() {
        val tv = fragment.binding?.layoutStart?.layoutConnecting?.tvCountDown
        tv?.text = "${countDown}s"
    }
    updateCountDown()
    // Stops on connection, on scope cancellation, or at zero, whichever comes first.
    while (fragment.matchViewModel?.callState() != CallState.Communicating && isActive && countDown > 0
    ) {
        delay(1000L)
        countDown -= 1
        updateCountDown()
    }
    // Connected: the match is being talked.
    if (fragment.matchViewModel?.callState() == CallState.Communicating) return
    fragment.binding?.layoutStart?.layoutConnecting?.tvCountDown?.text = "0s"
    // Grace period after the visible countdown ends, so a late connection still succeeds.
    delay(7000L)
    if (fragment.matchViewModel?.callState() == CallState.Communicating) return
    LdElnoro.onEvent(
        KtxApp.getApplication(),
        "videomatch_joining_fail",
        mapOf(
            "other_id" to entity.otherId(fragment.matchViewModel?.uidInt() ?: 0),
            "match_id" to entity.getCall_id()
        )
    )
    // Full entities cancel the call, while others cancel only the match.
    if (entity.isFull()) {
        fragment.matchViewModel?.cancelCall(false)
    } else {
        fragment.matchViewModel?.cancelMatch(false)
    }
    fragment.matchFail(false)
}
