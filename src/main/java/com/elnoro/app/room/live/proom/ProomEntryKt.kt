/*
 * Adapts the callback-based ProomEntryService.run into a suspend call that yields Either<Failure,
 * ProomEntryEntity>.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.logE
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun suspendProomEntry(params: ProomEntryParams) = suspendCancellableCoroutine<Either<Failure, ProomEntryEntity>> { cont ->
    try {
        ProomEntryService.instance.run(params) {
            // Resumes only while the coroutine is still active, so a callback that arrives after
            // cancellation is dropped.
            if (cont.isActive) {
                cont.resume(it)
            }
        }
    } catch (e: Exception) {
        logE("ProomEntry", "suspendProomEntry exception :$e")
        // A synchronous throw from run becomes a Left failure instead of propagating.
        cont.resume(Either.Left(Failure.MsgFailure("exception")))
    }
}
