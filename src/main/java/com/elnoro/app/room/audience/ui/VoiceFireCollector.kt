/*
 * Forwards each VoiceFire update unchanged to the audience service's listener; nothing is stored,
 * and without a listener the update is dropped.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.sync.VoiceFire
import kotlinx.coroutines.flow.FlowCollector

class VoiceFireCollector(private val audienceService: AudienceService) : FlowCollector<VoiceFire> {
    override suspend fun emit(value: VoiceFire) {
        audienceService.listener?.onVoiceFire(value)
    }
}
