package com.elnoro.app.room.live.proom

import com.elnoro.baselibrary.utils.StatisticsUtils

/** Tells the app's analytics that this user went onto a seat of the voice room whose link room is linkId. */
object PRoomLinkReport {
    fun report(linkId: String) {
        StatisticsUtils.onEvent(null, "proom_link_on_mic", mapOf("link_room_id" to linkId))
    }
}
