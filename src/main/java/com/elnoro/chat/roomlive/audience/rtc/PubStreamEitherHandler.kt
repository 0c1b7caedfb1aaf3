/*
 * Routes an Either result from the pub-stream request to a waiting coroutine: a failure resumes it
 * with null and a success resumes it with the result, through the two handlers.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import kotlinx.coroutines.CancellableContinuation

internal class PubStreamEitherHandler(
    private val continuation : CancellableContinuation<PubStreamResult?>
) : (Either<Failure, PubStreamResult>) -> Unit {

    override fun invoke(either: Either<Failure, PubStreamResult>) {
        either.either(
            PubStreamFailureHandler(continuation),
            PubStreamSuccessHandler(continuation)
        )
    }
}
