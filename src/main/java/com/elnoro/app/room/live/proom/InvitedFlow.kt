/*
 * Cold adapter that collects the JSON source through InvitedCollector, giving one ProomInvited per
 * message.
 */
package com.elnoro.app.room.live.proom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class InvitedFlow(
    private val source: Flow<JSONObject>
) : Flow<ProomInvited> {
    override suspend fun collect(collector: FlowCollector<ProomInvited>) = source.collect(InvitedCollector(collector))

}
