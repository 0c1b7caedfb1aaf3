package com.elnoro.app.charge

import com.elnoro.app.charge.first.JsonModelParser
import com.bralefen.PaymentServiceX

/**
 * The mapper turns each response into ChargeStatusResult; the cast throws if another type comes
 * back.
 */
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
