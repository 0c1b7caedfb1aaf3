package com.elnoro

import com.faceunity.fulivedemo.ui.seekbar.internal.CallPriceFormatter
import com.bralefen.JsonPostService
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant

/**
 * A POST to the level-config endpoint on HOST_USERS with no parameters; the response is parsed
 * into LevelExpConfigBase.
 */
object LevelExpConfigService : JsonPostService<LevelExpConfigBase, NoParam>(
    "https://${HttpConstant.HOST_USERS}/expAndLevel/getLevelConf",
    {
        // Parses the response JSON into a LevelExpConfigBase
        CallPriceFormatter.parseJson(it, "it", LevelExpConfigBase::class.java,
            "fromJson(it.toString(), \u2026xpConfigBase::class.java)") as LevelExpConfigBase
    },
    LevelExpConfigBase::class.java,
    {
        // Turns e, r and j into strings for the failure wrapper; m passes through unchanged.
        e, r, m, j -> Failure.FailureWrapper(e.toString(), r.toString(), m, j.toString())
    },
    0
)
