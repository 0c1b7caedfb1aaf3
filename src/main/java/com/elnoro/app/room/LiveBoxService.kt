/*
 * Turns the callback-based treasure box check and open services into suspend functions that return
 * null on failure. Each call suspends until the service's either callback fires, then resumes with
 * the parsed result or null. It does not resume if the coroutine is no longer active. Opening also
 * shows a toast with the failure message.
 */
package com.elnoro.app.room

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.LiveBoxInfo
import com.elnoro.baselibrary.entity.LiveBoxOpenInfo
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns the current box for the signed-in user, or null on failure, without telling the user.
 */
suspend fun fetchCheckLiveBox(): LiveBoxInfo? {
    return suspendCancellableCoroutine { continuation ->

        LiveBoxCheckService.run(LiveBoxCheckParam()) { either ->
            either.either({ failure ->
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }, { success ->
                if (continuation.isActive) {
                    continuation.resume(success)
                    log("LiveBox fetchCheckLiveBox ", "${success.opened}")
                }
            })
        }
    }
}

suspend fun fetchOpenLiveBox(boxId: String, feedId: String): LiveBoxOpenInfo? {

    return suspendCancellableCoroutine { continuation ->

        LiveBoxOpenService.run(LiveBoxOpenParam(boxId, feedId)) { either ->
            either.either({ failure ->
                if (continuation.isActive) {
                    // FailureWrapper carries the message in msg, and other failures fall back to
                    // failureMsg.
                    if (failure is Failure.FailureWrapper) {
                        ToastExt.show(failure.msg)
                    } else {
                        ToastExt.show(failure.failureMsg)
                    }
                    continuation.resume(null)
                }
            }, { success ->
                if (continuation.isActive) {
                    continuation.resume(success)
                    log("LiveBox fetchOpenLiveBox ", "${success.show_text}")
                }
            })
        }
    }
}
