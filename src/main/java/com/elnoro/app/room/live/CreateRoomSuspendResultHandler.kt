/*
 * Turns a room-creation callback into a suspend result by resuming the waiting continuation with
 * the given Either.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CreateRoomSuspendResultHandler(
    private val continuation: CancellableContinuation<Either<Failure, RoomInfo>>
) : (Either<Failure, RoomInfo>) -> Unit {
    override fun invoke(either: Either<Failure, RoomInfo>) {
        // Skips a continuation that is already completed or cancelled, since resuming a completed
        // one throws.
        if (continuation.isActive) {
            continuation.resume(either)
        }
    }
}
