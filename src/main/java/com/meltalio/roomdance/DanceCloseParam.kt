/*
 * Puts the timer id to close into the inherited request map.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Params

/**
 * - 关闭舞蹈房
 **/
data class DanceCloseParam(val timer_id: String): Params() {
    init {
        map["timer_id"] = timer_id
    }
}
