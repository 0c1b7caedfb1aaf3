/*
 * Turns each link-room sync into a LinkMemberAVInfo that holds the link room id, the audio-mute
 * settings found for this room's own live id, and the self id as a string.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.LivingLog
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.chat.roomlive.video.LinkMemberAVInfo
import com.elnoro.chat.roomlive.video.LinkMemberAVSetting
import kotlinx.coroutines.flow.FlowCollector

class LinkMemberAVInfoCollector(
    val collector: FlowCollector<LinkMemberAVInfo>,
    val service: AudienceService
) :
    FlowCollector<SealedLinkRoomSync.LinkRoomSync> {
    override suspend fun emit(value: SealedLinkRoomSync.LinkRoomSync) {
        LivingLog.d("AudienceService", "$value")
        // A null liveId is replaced with a non-null string so the live_id comparison below still
        // runs.
        val mineLeaveId = service.liveId ?: ""
        val mineId = service.selfId.toString()
        collector.emit(
            value.run {
                // audio settings of the member whose live id is this room's
                LinkMemberAVInfo(
                    link_room_id,
                    members.firstOrNull { it.live_id.toString() == mineLeaveId }?.setting?.member_settings?.mapNotNull {
                        // Entries that lack a uid or an audio_mute are dropped instead of being
                        // given a default.
                        it.uid?.let { uid ->
                            it.audio_mute?.let { audio_mute ->
                                LinkMemberAVSetting(uid, audio_mute)
                            }
                        }
                    }
                        ?: emptyList(), mineId
                )
            }
        )
    }
}
