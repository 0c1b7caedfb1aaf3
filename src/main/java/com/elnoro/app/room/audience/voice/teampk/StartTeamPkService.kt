package com.elnoro.app.room.audience.voice.teampk

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

/**
 * 开启团战
 */
object StartTeamPkService: LiveServiceNetX<StartTeamPkResult, StartTeamPkParams>(
    "https://${HttpConstant.HOST_LIVING}/publicRoom/games/teamPk/start",
    { json ->
            StartTeamPkResult (
                game_id = json.optString("game_id")
            )
    },
    StartTeamPkResult::class.java
)
