/*
 * Turns the callback-based watch service into a suspend function. The caller stays suspended until
 * the callback fires, then gets the decoded result, or null on failure.
 */
package com.elnoro.app.room.audience

import com.bralefen.LivingLog
import com.elnoro.baselibrary.utils.log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** 上报观看，失败时返回 null */
suspend fun liveWatch(params: LiveWatchParams): LiveWatchResult? = suspendCancellableCoroutine { coroutine ->
    "LiveWatch".apply {
        LivingLog.d(this, "liveWatch called with:$params")

        LiveWatchService.run(params) {
            it.either({
                // The isActive check skips the resume once the coroutine was cancelled or already
                // resumed, so a late callback does not resume it twice.
                if (coroutine.isActive) {
                    coroutine.resume(null)
                }
                log(this, "LiveWatch failed:$it")
            }, { result ->
                if (coroutine.isActive) {
                    coroutine.resume(result)
                }
                log(this, "LiveWatch success:$params,result:$result")
            })
        }
    }
}
