/*
 * Turns a callback result into a coroutine resume: a failure resumes with null, a success with the
 * cards entity.
 */
package com.elnoro.uichat.gamebanner

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GameBannerFetchCallback(private val continuation: CancellableContinuation<CardsEntity?>) :
    ((Either<Failure, CardsEntity>) -> Unit) {
    override fun invoke(either: Either<Failure, CardsEntity>) {
        either.either({
            // The isActive check skips a continuation that is already cancelled or resumed.
            if (continuation.isActive) continuation.resume(null)
        }, {
            if (continuation.isActive) continuation.resume(it)
        })
    }
}
