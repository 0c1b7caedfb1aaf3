/*
 * Maps each JSON message to a ConfirmLink and forwards it downstream.
 */
package com.elnoro.app.room.live.proom

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class ConfirmLinkCollector(
    private val collector: FlowCollector<ConfirmLink>
) : FlowCollector<JSONObject> {
    override suspend fun emit(value: JSONObject) {
        val linkId = value.optJSONObject("extends")?.optString("linkid")
        // Messages without an "extends" object are dropped silently.
        if (linkId != null) collector.emit(ConfirmLink(linkId))
    }
}
