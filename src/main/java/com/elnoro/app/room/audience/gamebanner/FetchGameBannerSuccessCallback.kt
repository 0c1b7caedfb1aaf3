/*
 * Ends a suspended banner fetch with the received cards, skipping the resume once the continuation
 * is no longer active, such as after cancellation.
 */
package com.elnoro.app.room.audience.gamebanner

import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FetchGameBannerSuccessCallback(private val continuation: CancellableContinuation<CardsEntity?>) :
    (CardsEntity) -> Unit {
    override fun invoke(entity: CardsEntity) {
        if (continuation.isActive) {
            continuation.resume(entity)
        }
    }
}
