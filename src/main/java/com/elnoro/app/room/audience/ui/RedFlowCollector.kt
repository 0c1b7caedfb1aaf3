/*
 * Collects lists of LiveRedFlowInfo, logging each list and passing it unchanged to the service's
 * listener. When no listener is set, an emission is only logged.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.logMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RedFlowCollector(private val scope: CoroutineScope, private val service: AudienceService) :
    FlowCollector<List<LiveRedFlowInfo>> {
    override suspend fun emit(value: List<LiveRedFlowInfo>) {
        scope.logMsg("collect,redFlow:${value}")

        service.listener?.onRedFlowChanged(value)
    }
}
