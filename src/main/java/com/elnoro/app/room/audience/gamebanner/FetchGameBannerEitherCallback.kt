/*
 * Adapts a callback-style banner fetch result for a suspended coroutine by routing each Either to
 * failure or success callbacks that share one continuation.
 */
package com.elnoro.app.room.audience.gamebanner

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.CancellableContinuation

internal class FetchGameBannerEitherCallback(private val continuation: CancellableContinuation<CardsEntity?>) :
    (Either<Failure, CardsEntity>) -> Unit {
    override fun invoke(either: Either<Failure, CardsEntity>) {
        either.either(FetchGameBannerFailureCallback(continuation), FetchGameBannerSuccessCallback(continuation))
    }
}
