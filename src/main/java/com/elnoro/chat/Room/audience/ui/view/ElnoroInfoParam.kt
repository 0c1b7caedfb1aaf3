/*
 * Puts live_id into the inherited Params map on construction; it defaults to an empty string.
 */
package com.elnoro.chat.Room.audience.ui.view

import androidx.annotation.Keep

import com.bralefen.kotlin.Params

@Keep
data class ElnoroInfoParam(
    val live_id: String = ""
) : Params() {

    init {
        map["live_id"] = live_id
    }

}
