/*
 * Records the user's mic status on the service and passes it to the listener. When the user is on
 * a seat, it also mutes or unmutes local RTC audio.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.MyMicStatus
import com.elnoro.baselibrary.utils.logWithTag
import kotlinx.coroutines.flow.FlowCollector

class MicStatusCollector(private val audienceService: AudienceService) : FlowCollector<MyMicStatus> {
    override suspend fun emit(value: MyMicStatus) {
        logWithTag("RtcProom", "myMicStatus:$value")
        audienceService.myMicStatus = value
        audienceService.listener?.onMicStatus(value)
        // Off-seat updates leave the local audio stream setting unchanged.
        if (value.onSeat) {
            val muteAudio = !value.mic
            logWithTag("RtcProom", "muteLocalAudio:$muteAudio")
            audienceService.rtcProom.rtcEngine.muteLocalAudioStream(muteAudio)
        }
    }
}
