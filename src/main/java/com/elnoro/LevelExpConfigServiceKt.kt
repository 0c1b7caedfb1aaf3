package com.elnoro

import com.bralefen.bean.LevelExpConfig

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback fires. The result is null on failure, and may also be null on
 * success when data is absent.
 */
suspend fun fetchExpConfig() = suspendCancellableCoroutine<List<LevelExpConfig>?> { con ->
    LevelExpConfigService.run(NoParam) { res ->
        res.either({
            // Skips the resume once the coroutine is cancelled or already resumed, so it is never
            // resumed twice.
            if (con.isActive) {
                con.resume(null)
            }
        }, {
            if (con.isActive) {
                con.resume(it.data)
            }
        })
    }
}
