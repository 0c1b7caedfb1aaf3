package com.elnoro.uichat

import com.netease.nimlib.sdk.RequestCallbackWrapper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Turns a NIM request callback into a resumed coroutine: any result code or exception resumes the
 * waiter once with Unit.
 */
internal class ToggleTopCallback(private val continuation: CancellableContinuation<Unit>) :
    RequestCallbackWrapper<Void>() {
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        // Skips a continuation that was already cancelled.
        if (continuation.isActive)
            continuation.resume(Unit)
    }
}
