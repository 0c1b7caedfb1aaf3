/*
 * Routes a push-start Either to the failure handler, which resumes with false, or to the success
 * handler, which resumes with true, so the suspended caller gets a Boolean.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.lidroid.xutils.BaseBean
import kotlinx.coroutines.CancellableContinuation

internal class PushStartResultHandler(private val continuation: CancellableContinuation<Boolean>) : (Either<Failure, BaseBean>) -> Unit {
    override fun invoke(either: Either<Failure, BaseBean>) {
        either.either(
            PushStartFailureHandler(continuation),
            PushStartSuccessHandler(continuation)
        )
    }
}
