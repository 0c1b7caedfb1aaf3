package com.elnoro.app.charge

import com.elnoro.app.charge.first.FailureLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback fires. Failure yields null, and a cancelled coroutine is never
 * resumed.
 */
suspend fun chargeStatus(): ChargeStatusResult? = suspendCancellableCoroutine {
    ChargeStatusService.run(ChargeStatusParams) { any ->
        any.either({ error ->
            FailureLogger.logFailure(error, "it", "chargeStatus faile:", error, "chargeStatus")
            if (it.isActive) it.resume(null)
        }, { data ->
            if (it.isActive) {
                it.resume(data)
            }
        })
    }
}
