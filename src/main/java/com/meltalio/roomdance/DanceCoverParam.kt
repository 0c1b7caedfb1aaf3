/*
 * Puts the cover URL and a fixed live_dance timer type into the request map.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Params

/**
 * - 舞蹈房 设置直播封面
 **/
data class DanceCoverParam(val cover_url: String):Params() {
    init {
        map["cover_url"] = cover_url
        map["timer_type"] = "live_dance"
    }
}
