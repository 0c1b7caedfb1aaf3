/*
 * Dispatches a mute-toggle result: failures go to ToggleMuteFailureHandler and successes to
 * ToggleMuteSuccessHandler.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object ToggleMuteEitherHandler : (Either<Failure, MuteMicResult>) -> Unit {
    override fun invoke(either: Either<Failure, MuteMicResult>) {
        either.either(ToggleMuteFailureHandler, ToggleMuteSuccessHandler)
    }
}
