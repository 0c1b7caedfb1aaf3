/*
 * Service for the watch endpoint on the living host; it turns each response into text and decodes
 * that text as JSON into LiveWatchResult.
 */
package com.elnoro.app.room.audience

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.engine.utils.JSONUtils

object LiveWatchService : LiveServiceNetX<LiveWatchResult, LiveWatchParams>(
    url = "https://${HttpConstant.HOST_LIVING}/Live/watch",
    parse = {
        JSONUtils.fromJson(it.toString(), LiveWatchResult::class.java)
    },
    classInfo = LiveWatchResult::class.java,
    method = 1
)
