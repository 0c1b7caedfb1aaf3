/*
 * Collects PK info emissions and logs each one. A null value, or one that is neither connected nor
 * finished, resets the service's link state. A connected or finished value is stored in pkInfo and
 * then passed to the listener.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.baselibrary.utils.logMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LinkPkInfoCollector(private val scope: CoroutineScope, private val service: AudienceService) :
    FlowCollector<SealedPkInfo.PkInfo?> {
    override suspend fun emit(value: SealedPkInfo.PkInfo?) {
        scope.logMsg("collect,linkPkMemberFlow:${value}")
        if (value == null) {
            service.resetLink()
            return
        }
        // A finished PK is kept rather than reset, so its final info still reaches the listener.
        if (value.connected || value.finished) {
            service.pkInfo = value
            service.listener?.onLinkPkInfo(value)
        } else {
            service.resetLink()
        }
    }
}
