/*
 * Declares the endpoint that ends a team pk on the living host. Its factory always builds an empty
 * EndTeamPkResult, and callers share the single companion instance.
 */
package com.elnoro.app.room.audience.voice.teampk

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class EndTeamPkService : LiveServiceNetX<EndTeamPkResult, EndTeamPkParams>(
    "https://${HttpConstant.HOST_LIVING}/publicRoom/games/teamPk/end",
    { EndTeamPkResult(Unit) }, EndTeamPkResult::class.java
) {

    companion object {
        val instance: EndTeamPkService = EndTeamPkService()
    }
}
