package com.elnoro.app.room.audience

import com.faceunity.fulivedemo.ui.seekbar.internal.CallPriceFormatter
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

object LiveWatchService : LiveServiceNetX<LiveWatchResult, LiveWatchParams>(
    url = "https://${HttpConstant.HOST_LIVING}/Live/watch",
    parse = {
        CallPriceFormatter.fromJson(
            it, "it", LiveWatchResult::class.java,
            "fromJson(it.toString(), \u2026eWatchResult::class.java)"
        ) as LiveWatchResult
    },
    classInfo = LiveWatchResult::class.java,
    method = 1
)
