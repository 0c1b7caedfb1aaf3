/*
 * Request parameters for the pub-stream call; both fields are copied into the inherited map under
 * the same keys.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.bralefen.kotlin.Params

data class PubStreamParams(
    val link_room_id :String,
    val sn :String,
) : Params() {
    init {
        map["link_room_id"] = link_room_id
        map["sn"] = sn
    }
}
