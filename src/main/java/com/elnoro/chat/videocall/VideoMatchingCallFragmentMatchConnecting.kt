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
    // Only a full match with fullMatch set waits count_down_time seconds (30 when null); every
    // other case waits 3 seconds.
    var countDown: Int = when {
        entity.isFull() && fullMatch -> {
            entity.count_down_time ?: 30
        }
        else -> 3
    }
    fun updateCountDown() {
        val tv = fragment.binding?.startPanel?.connecting?.tvCountDown
        tv?.text = "${countDown}s"
    }
    updateCountDown()
    // Stops when the call reaches Communicating, the scope is cancelled, or the countdown hits
    // zero.
    while (fragment.viewModel?.currentCallState() != CallState.Communicating && isActive && countDown > 0
    ) {
        delay(1000L)
        countDown -= 1
        updateCountDown()
    }
    fragment.binding?.startPanel?.connecting?.tvCountDown?.text = "0s"
    // A 7 s grace period before failure is reported; cancelling the scope during this delay skips
    // the event and the cancel below.
    delay(7000L)
    LdElnoro.onEvent(
        KtxApp.getApplication(),
        "videomatch_joining_fail",
        mapOf(
            "other_id" to entity.otherId(fragment.viewModel?.selfId() ?: 0),
            "match_id" to entity.call_id
        )
    )
    // A full call is cancelled as a call, any other as a match.
    if (entity.isFull()) {
        (fragment.viewModel as VideoMatchingCallViewModel?)?.cancel(false)
    } else {
        (fragment.viewModel as VideoMatchingCallViewModel?)?.cancelMatch(false)
    }
    fragment.updateMatchState(false)
}
