/*
 * Failure branch of a push-start request: logs the Failure as a warning and resumes the waiting
 * coroutine with false if it is still active.
 */
package com.elnoro.app.room.live

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.kotlin.Failure
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PushStartFailureHandler(private val continuation: CancellableContinuation<Boolean>) : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        OutlineHelper.logWarn("pushStart failed:", it.toString(), "pushStrat")
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
