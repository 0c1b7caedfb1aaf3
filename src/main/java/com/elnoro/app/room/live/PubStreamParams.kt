/*
 * Copies live_id and sn into the inherited request map when constructed.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Params

class PubStreamParams(
    live_id: String,
    sn: String
) : Params() {
    init {
        map["live_id"] = live_id
        map["sn"] = sn
    }
}
