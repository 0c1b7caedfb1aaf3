package com.elnoro.app.charge.first

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * Logs a failed popup lookup under the FirstCharge tag, or stores a successful result in
 * FirstCharge.popupState.
 */
internal val handleHasFirstChargeResult: (Either<Failure, FirstChargePopup>) -> Unit = {
    it.either(
        { failure -> FailureLogger.logFailure(failure, "it", "FirstChargePopupService failed:", failure, "FirstCharge") },
        { firstChargePopup -> FirstCharge.popupState.value = firstChargePopup }
    )
}
