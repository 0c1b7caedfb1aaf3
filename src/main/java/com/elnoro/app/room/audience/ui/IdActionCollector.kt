/*
 * Reacts to link-room and PK id changes. Type 1 sets the link room id, type 2 sets the PK id, and
 * any other type is ignored. A null or empty id ends the matching session. Otherwise the holders
 * are reset and their handlers are registered with audSync under keys built from the id. Then
 * audSync.refresh is launched on the service's lifecycle scope, so this collector does not
 * suspend.
 */
package com.elnoro.app.room.audience.ui

import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.audience.sync.AudienceSyncs
import com.elnoro.app.sync.SyncKey
import com.elnoro.baselibrary.utils.logFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class IdActionCollector(private val scope: CoroutineScope, private val audienceService: AudienceService) : FlowCollector<AudienceSyncs.LinkIdBean> {
    override suspend fun emit(value: AudienceSyncs.LinkIdBean) {
        logFor(scope, "collect,idActionFlow:" + value.type + ", " + value.id)
        when (value.type) {
            1 -> { // 连麦
                audienceService.linkRoomId = value.id
                // The field just stored is tested, so a null or empty id ends the link with
                // endLinkRoom(false).
                if (audienceService.linkRoomId.isNullOrEmpty()) {
                    audienceService.endLinkRoom(false)
                } else {
                    // The holder is cleared before its handler is registered, so registration
                    // starts from an empty holder.
                    audienceService.linkRoomHolder.clear()
                    audienceService.audSync?.register("link_room", SyncKey("link_room", audienceService.linkRoomId, 0L, false), audienceService.linkRoomHolder.handler)
                    audienceService.lifecycleScope.launch {
                        audienceService.audSync?.refresh()
                    }
                }
            }
            2 -> { // pk
                audienceService.pkId = value.id
                if (audienceService.pkId.isNullOrEmpty()) {
                    audienceService.endPk()
                } else {
                    audienceService.pkInfoHolder.release()
                    audienceService.pkScoresHolder.release()
                    audienceService.audSync?.register("pk_info", SyncKey("pk_info", audienceService.pkId, 0L, false), audienceService.pkInfoHolder.handler)
                    audienceService.pkScoresHolder.release()
                    audienceService.audSync?.register("pk_scores", SyncKey("pk_scores", audienceService.pkId, 0L, false), audienceService.pkScoresHolder.handler)
                    audienceService.lifecycleScope.launch {
                        // The PK refresh waits 500 ms after both keys are registered; the
                        // link-room refresh runs without delay.
                        delay(500)
                        audienceService.audSync?.refresh()
                    }
                }
            }
        }
    }
}
