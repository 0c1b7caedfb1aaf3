/*
 * Wraps the callback-based StartTeamPkService.run in a suspend function, so callers await the
 * start result and receive null on failure.
 */
package com.elnoro.app.room.audience.voice.teampk

import androidx.lifecycle.LifecycleOwner
import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 开启团战
 * @param lifecycleOwner    生命周期持有者
 * @param params    开启团战参数
 */
suspend fun startTeamPk(
    lifecycleOwner: LifecycleOwner,
    params: StartTeamPkParams
): StartTeamPkResult? = suspendCancellableCoroutine { continuation ->
    StartTeamPkService.run(params) { either ->
                either.either(
                    fnL = { failure ->
                        // 失败时以null结束
                        if (continuation.isActive) {
                            // The isActive check skips resuming a cancelled coroutine. Failure
                            // yields null rather than an exception, so callers must null-check the
                            // result.
                            continuation.resume(null)
                        }
                        log("TeamPk", "startTeamPk failed:$failure")
                    },
                    fnR = { result ->
                        if (continuation.isActive) {
                            // Success resumes with the parsed result, but only while the coroutine
                            // is still waiting.
                            continuation.resume(result)
                        }
                    }
                )
            }
}
