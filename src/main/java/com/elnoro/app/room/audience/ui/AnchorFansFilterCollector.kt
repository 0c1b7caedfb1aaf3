/*
 * Forwards only the fans records whose anchor_uid equals the service's current auchor uid and
 * drops every other record.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.bean.FansInfo
import kotlinx.coroutines.flow.FlowCollector

class AnchorFansFilterCollector(val collector: FlowCollector<FansInfo>, val service: AudienceService) :FlowCollector<FansInfo> {
    override suspend fun emit(value: FansInfo) {
        // The uid is read again for each record, so null audienceBean or auchor means only null
        // anchor_uid records pass.
        if (value.anchor_uid == service.audienceBean?.auchor?.uid){
            collector.emit(value)
        }
    }
}
