/*
 * Copies the create-room fields into the inherited request map as soon as the object is
 * constructed.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Params

/**
 * - 创建舞蹈房
 **/
data class DanceCreateParam(
    val relate_id: String,
    val countdown_seconds: Int,
    val gift_id: String,
    val send_world_broadcast: Int
) :Params() {
    init {
        map["relate_id"] = relate_id
        // Numeric fields are stored as text, so a countdown of 30 becomes "30".
        map["countdown_seconds"] = countdown_seconds.toString()
        map["gift_id"] = gift_id
        map["send_world_broadcast"] = send_world_broadcast.toString()
    }
}
