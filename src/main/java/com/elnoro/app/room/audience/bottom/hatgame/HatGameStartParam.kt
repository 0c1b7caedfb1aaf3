/*
 * Carries the start request's prid, written into the inherited map under the same key.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import com.bralefen.kotlin.Params

data class HatGameStartParam(val prid: String) : Params() {
    init {
        map["prid"] = prid
    }
}
