/*
 * Carries the end request's fields, written into the inherited map as prid and game_id.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import com.bralefen.kotlin.Params

data class HatGameEndParam(val prid: String, val gameId: String) : Params() {
    init {
        map["prid"] = prid
        map["game_id"] = gameId
    }
}
