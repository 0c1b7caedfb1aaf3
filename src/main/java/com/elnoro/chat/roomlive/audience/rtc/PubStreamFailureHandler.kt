/*
 * Logs a failed pub-stream request and resumes the waiting coroutine with null. The isActive check
 * skips a continuation that was already cancelled or resumed, because a second resume throws.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PubStreamFailureHandler(
    private val continuation: CancellableContinuation<PubStreamResult?>
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        log("PubStreamService", "PubStreamService failed:$failure")
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
