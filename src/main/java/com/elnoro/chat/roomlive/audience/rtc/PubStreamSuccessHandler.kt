/*
 * Logs a successful pub-stream response and resumes the waiting coroutine with it. The isActive
 * check skips a continuation that was already cancelled or resumed, since resuming twice throws.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PubStreamSuccessHandler(
    private val continuation: CancellableContinuation<PubStreamResult?>
) : (PubStreamResult) -> Unit {

    override fun invoke(result: PubStreamResult) {
        log("PubStreamService", "PubStreamService success:$result")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
