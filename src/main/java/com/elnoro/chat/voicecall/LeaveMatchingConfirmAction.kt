/*
 * Confirms leaving a match. If the call is already Communicating, it shows a toast and does not
 * cancel. Otherwise it cancels the match with false; with no view model, nothing is cancelled.
 */
package com.elnoro.chat.voicecall

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.callcommon.CallState

internal class LeaveMatchingConfirmAction(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.matchViewModel
        fragment.logD("connectingJob:" + viewModel?.callState())
        if (fragment.matchViewModel?.callState() == CallState.Communicating) {
            ToastExt.show("已经通话成功")
        } else {
            fragment.matchViewModel?.cancelMatch(false)
        }
    }
}
