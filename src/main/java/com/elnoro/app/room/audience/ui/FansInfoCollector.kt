/*
 * Stores incoming fan info on the audience bean and notifies the listener, but only when the info
 * belongs to the bean's anchor.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.bean.FansInfo
import kotlinx.coroutines.flow.FlowCollector

class FansInfoCollector(private val audienceService: AudienceService) : FlowCollector<FansInfo> {
    override suspend fun emit(value: FansInfo) {
        // Updates for any other anchor are ignored without notifying.
        if (value.anchor_uid == audienceService.audienceBean?.auchor?.uid) {
            audienceService.audienceBean?.fansInfo = value
            audienceService.listener?.updateAudience(audienceService.audienceBean)
        }
    }
}
