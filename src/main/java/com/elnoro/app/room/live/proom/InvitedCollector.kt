/*
 * Maps each JSON message to a ProomInvited holding the link id and the manager's nickname.
 */
package com.elnoro.app.room.live.proom

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class InvitedCollector(
    private val collector: FlowCollector<ProomInvited>
) : FlowCollector<JSONObject> {
    override suspend fun emit(value: JSONObject) {
        val extras = value.optJSONObject("extends") ?: return
        val linkId = extras.optString("linkid")
        val manager = extras.optJSONObject("manager")
        // A missing "manager" object gives an empty nickname rather than dropping the invite.
        val nickname = manager?.optString("nickname") ?: ""
        collector.emit(ProomInvited(linkId, nickname))
    }
}
