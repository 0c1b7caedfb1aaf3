/*
 * Declares a JSON POST service for the level-configuration endpoint, plus a suspend function that
 * calls it. fetchExpConfig turns the callback-based run into a coroutine result: the config list
 * on success and null on failure, so the caller sees no exception.
 */
package com.elnoro

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.JsonPostService
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant
import com.bralefen.bean.LevelExpConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object LevelExpConfigService : JsonPostService<LevelExpConfigBase, NoParam>(
    "https://${HttpConstant.HOST_USERS}/expAndLevel/getLevelConf",
    {
        // Parses the response JSON into a LevelExpConfigBase
        OutlineHelper.parseJson(it, "it", LevelExpConfigBase::class.java,
            "fromJson(it.toString(), \u2026xpConfigBase::class.java)") as LevelExpConfigBase
    },
    LevelExpConfigBase::class.java,
    {
        // Converts e, r and j to strings and passes m unchanged into a FailureWrapper.
        e, r, m, j -> Failure.FailureWrapper(e.toString(), r.toString(), m, j.toString())
    },
    0
)

suspend fun fetchExpConfig() = suspendCancellableCoroutine<List<LevelExpConfig>?> { con ->
    LevelExpConfigService.run(NoParam) { res ->
        res.either({
            if (con.isActive) {
                con.resume(null)
            }
        }, {
            // it.data can itself be null, so a null result may come from either branch.
            if (con.isActive) {
                con.resume(it.data)
            }
        })
    }
}
