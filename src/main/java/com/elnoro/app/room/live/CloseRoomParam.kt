/*
 * Close-room request parameters; the live id is placed under "live_id" as each instance is built.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Params

data class CloseRoomParam(val liveId: String) : Params() {
    init {
        map.put("live_id", liveId)
    }
}
