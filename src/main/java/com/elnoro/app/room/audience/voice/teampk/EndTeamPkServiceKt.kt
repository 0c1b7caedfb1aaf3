/*
 * Turns the callback-based end request into a suspending call. Success resumes the caller with the
 * result, and a failure is also logged under the TeamPk tag.
 */
package com.elnoro.app.room.audience.voice.teampk

import com.elnoro.baselibrary.utils.logE
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun endTeamPk(params: EndTeamPkParams): EndTeamPkResult? {
    return suspendCancellableCoroutine { continuation ->
        EndTeamPkService.instance.run(params) {
            it.either({
                // A failed request resumes with null instead of throwing
                if (continuation.isActive) continuation.resume(null)
                logE("TeamPk", "endTeamPk failed:$it")
            }) {
                if (continuation.isActive) continuation.resume(it)
            }
        }
    }
}
