/*
 * Ends a suspended banner fetch with null on failure, resuming only while the continuation is
 * still active so a cancelled wait is not resumed.
 */
package com.elnoro.app.room.audience.gamebanner

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FetchGameBannerFailureCallback(private val continuation: CancellableContinuation<CardsEntity?>) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
