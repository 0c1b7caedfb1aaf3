package com.elnoro.app.charge.first

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * Logs a failed UserFirstItemService result under the FirstCharge tag, or stores a successful
 * result in FirstCharge.userFirstItemState.
 */
internal val handleUserFirstItemResult: (Either<Failure, UserFirstItem>) -> Unit = {
    it.either(
        { failure ->
            FailureLogger.logFailure(failure, "it", "UserFirstItemService failed:", failure, "FirstCharge")
        },
        { result ->
            FirstCharge.userFirstItemState.value = result
        }
    )
}
