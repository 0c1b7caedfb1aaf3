/*
 * Holds the room and game ids for ending a pk and copies both into the inherited request map.
 */
package com.elnoro.app.room.audience.voice.teampk

import com.bralefen.kotlin.Params

data class EndTeamPkParams(val prid: String, val game_id: String) : Params() {
    init {
        map["prid"] = prid
        map["game_id"] = game_id
    }
}
