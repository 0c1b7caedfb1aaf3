package com.elnoro.chat.Room.audience.ui.view

import androidx.annotation.Keep

import com.bralefen.kotlin.Params

@Keep
data class ElnoroFeedParam(
    val live_id: String = ""
) : Params() {

    init {
        // Sent under the key relateid, unlike the live_id key in ElnoroInfoParam.
        map["relateid"] = live_id
    }

}
