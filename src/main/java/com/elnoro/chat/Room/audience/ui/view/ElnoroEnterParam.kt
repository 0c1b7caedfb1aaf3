/*
 * Fills the inherited Params map with live_id and scene on construction, and adds from only under
 * a condition.
 */
package com.elnoro.chat.Room.audience.ui.view

import androidx.annotation.Keep

import com.bralefen.kotlin.Params

@Keep
data class ElnoroEnterParam(
    val live_id: String,
    val scene: String = "",
    val from: String? = null
) : Params() {

    init {
        map["live_id"] = live_id
        map["scene"] = scene
        // A null or empty from leaves the key out of the map.
        if (!from.isNullOrEmpty()){
            map["from"] = from
        }
    }

}
