/*
 * Holds live_id and sn and copies both into the request map.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Params

data class PushStartParam(
    val live_id: String,
    val sn: String
) : Params() {
    init {
        map["live_id"] = live_id
        map["sn"] = sn
    }
}
