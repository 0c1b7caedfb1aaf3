/*
 * Requests the room's "more" games from the live host over HTTP and parses the JSON reply with
 * JSONUtils into MoreGameEntitry. The fragment runs it with a MoreGameParam.
 */
package com.elnoro.app.room.audience.bottom

import com.engine.utils.JSONUtils
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

object AudienceMoreGameService :
    LiveServiceNetX<MoreGameEntitry, MoreGameParam>("https://${HttpConstant.HOST_ELNORO_LIVE}/live/games", {
        JSONUtils.fromJson(
            MoreGameEntitry::class.java, it.toString()
        ) as MoreGameEntitry
    }, MoreGameEntitry::class.java)
