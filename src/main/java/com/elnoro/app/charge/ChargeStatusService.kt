/*
 * Declares the charge status endpoint with a parser that turns its reply into ChargeStatusResult.
 * It also turns the callback into a suspend function: on failure it logs the error and resumes
 * with null, and on success it resumes with the parsed result.
 */
package com.elnoro.app.charge

import com.elnoro.app.charge.first.JsonModelParser
import com.bralefen.PaymentServiceX
import com.elnoro.app.charge.first.FailureLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object ChargeStatusService :
    PaymentServiceX<ChargeStatusResult, ChargeStatusParams>(
        "/everyday_award/charge_status?f=android_new",
        {
            JsonModelParser.fromJson(
                it,
                "it",
                ChargeStatusResult::class.java,
                "fromJson(it.toString(),C\u2026StatusResult::class.java)"
            ) as ChargeStatusResult
        }
    )

suspend fun chargeStatus(): ChargeStatusResult? = suspendCancellableCoroutine {
    ChargeStatusService.run(ChargeStatusParams) { result ->
        result.either({ error ->
            FailureLogger.logFailure(error, "it", "chargeStatus faile:", error, "chargeStatus")
            // The isActive check stops a coroutine that was cancelled while waiting from being
            // resumed.
            if (it.isActive) it.resume(null)
        }, { data ->
            if (it.isActive) {
                it.resume(data)
            }
        })
    }
}
