/*
 * Applies each seat-status change to the RTC room. The old role scope is cancelled and rebuilt,
 * and any published stream url is removed. sn and linkId are set on stage and cleared off it. Then
 * the client role is switched and video is disabled.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.proom.MyMicStatus
import com.elnoro.app.room.live.proom.PRoomLinkReport
import com.elnoro.baselibrary.utils.logWithTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class MyRoleCollector(private val audienceService: AudienceService) : FlowCollector<MyMicStatus> {
    override suspend fun emit(value: MyMicStatus) {
        val onStage = value.onSeat
        // linkId is read once here, is stored on stage, and also gates the report below.
        val linkId = audienceService.proomData.linkInfo.linkId
        val rtcProom = audienceService.rtcProom
        val sn = value.sn
        logWithTag(
            "RtcProom",
            "onMyRoleChange:" + onStage + ",sn:" + sn
        )
        rtcProom.roleScope?.cancel()
        rtcProom.parentScope?.let {
            // A SupervisorJob under the parent's Job makes the new scope end with the parent;
            // without a parent scope, roleScope keeps the cancelled one.
            rtcProom.roleScope = CoroutineScope(SupervisorJob(it.coroutineContext[Job]) + Dispatchers.Main.immediate)
        }
        rtcProom.rtcEngine.removePublishStreamUrl(rtcProom.publishStreamUrl)
        rtcProom.publishStreamUrl = null
        if (onStage) {
            rtcProom.sn = sn
            rtcProom.linkId = linkId
        } else {
            rtcProom.sn = null
            rtcProom.linkId = null
        }
        rtcProom.rtcEngine.setClientRole(if (onStage) 1 else 2)
        rtcProom.rtcEngine.disableVideo()
        if (onStage && linkId != null) {
            PRoomLinkReport.report(linkId) // 仅在上麦时上报
        }
    }
}
