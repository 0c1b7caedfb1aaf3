/*
 * Tracks call duration in seconds, adding one to callDurationFlow each second while the call is
 * communicating.
 */
package com.elnoro.chat.callcommon

import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.delay

internal suspend fun CallViewModel.startTimer() {
    log("Call", "startTimer ,isCommunicating:${isCommunicating()}")
    // The reset comes before the communicating check, so an inactive call still shows zero.
    callDurationFlow.value = 0
    if (!isCommunicating()) return
    delay(1000)
    while (true) {
        callDurationFlow.value = callDurationFlow.value + 1
        if (!isCommunicating()) {
            return
        }
        delay(1000)
    }
}
