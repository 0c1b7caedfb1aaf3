/*
 * Collects PK score emissions and logs each one. A null value resets the service's link state. Any
 * non-null score is passed straight to the listener without being stored on the service.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.logMsg
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LinkPkScoresCollector(private val scope: CoroutineScope, private val service: AudienceService) :
    FlowCollector<PkScores?> {
    override suspend fun emit(value: PkScores?) {
        scope.logMsg("collect,linkPkMemberFlow:${value}")
        if (value == null) {
            service.resetLink()
        } else {
            service.listener?.onLinkPkScores(value)
        }
    }
}
