/*
 * Turns the callback-based start and end services into suspend functions: each suspends until the
 * either callback fires, then resumes with the result on success, or logs under HAT_GAME and
 * resumes with null on failure.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun startHatGame(prid: String): HatGameStartResult? = suspendCancellableCoroutine { cont ->
    HatGameStartService.instance.run(HatGameStartParam(prid)) { either ->
        either.either(
            {
                Log.e("HAT_GAME", "startHatGame failed:$it")
                // The isActive guard drops a callback that arrives after cancellation or after an
                // earlier resume; resuming an inactive continuation would throw.
                if (cont.isActive) cont.resume(null)
            },
            { if (cont.isActive) cont.resume(it) },
        )
    }
}

suspend fun endHatGame(param: HatGameEndParam): HatGameEndResult? = suspendCancellableCoroutine { cont ->
    HatGameEndService.instance.run(param) { either ->
        either.either(
            {
                Log.e("HAT_GAME", "endHatGame failed:$it")
                if (cont.isActive) cont.resume(null)
            },
            { if (cont.isActive) cont.resume(it) },
        )
    }
}
