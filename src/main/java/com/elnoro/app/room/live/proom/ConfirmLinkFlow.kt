/*
 * Cold adapter that exposes a JSON source as ConfirmLink values by collecting it through
 * ConfirmLinkCollector.
 */
package com.elnoro.app.room.live.proom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class ConfirmLinkFlow(
    private val source: Flow<JSONObject>
) : Flow<ConfirmLink> {
    override suspend fun collect(collector: FlowCollector<ConfirmLink>) = source.collect(ConfirmLinkCollector(collector))

}
