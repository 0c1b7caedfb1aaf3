/*
 * Reports the RTC stream state every ten seconds while a call is communicating: each round
 * serializes a LiveStates built from the current RTC states and link id and sends it through the
 * living service.
 */
package com.elnoro.chat.callcommon

import android.util.Log
import com.elnoro.app.room.live.LiveStates
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.chat.entity.entity.launchService
import kotlinx.coroutines.delay

//上报推流状态
internal suspend fun CallViewModel.startReport() {
    // Returns before the first wait if no call is active.
    if (!isCommunicating) return
    delay(10 * 1000L)
    while (true) {
        val b = rtcManager.currentStates()
        val states = LiveStates(
            false,
            false,
            true,
            null,
            callMsg?.linkId(),
            null,
            b
        )
        val s = GsonUtils.toJson(states)
        // Success and failure are only logged, so a failed report does not stop the loop.
        launchService({
            livingService.streamStateDot(s)
        }, {
            Log.d("Call", "streamStateDot success")
        }, {
            Log.d("Call", "streamStateDot failed:${it?.errmsg}")
        })
        if (!isCommunicating) return
        delay(10 * 1000L)
    }
}
