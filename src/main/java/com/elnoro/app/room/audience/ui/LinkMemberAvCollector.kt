/*
 * Applies link-member audio settings to the second media player: for each incoming info, it finds
 * the setting for the current link member and mutes or unmutes that player.
 */
package com.elnoro.app.room.audience.ui

import android.util.Log
import com.bralefen.LivingLog
import com.elnoro.baselibrary.utils.logTag
import com.elnoro.chat.roomlive.video.LinkMemberAVInfo
import kotlinx.coroutines.flow.FlowCollector

class LinkMemberAvCollector(private val service: AudienceService) :
    FlowCollector<LinkMemberAVInfo> {
    override suspend fun emit(value: LinkMemberAVInfo) {
        LivingLog.d("avSettings", "avInfo:${value}")
        // Settings are ignored until currentLinkMember has been set, for example by
        // LinkRoomCollector.
        service.currentLinkMember?.let { self ->
            val selfSetting = value.settings.find { it.memberId == self.memberId.toString() }
            selfSetting?.let { autoNotice ->
                val utils = service.rtcEngine()!!
                val mute = autoNotice.muted
                Log.d("RtcEngineUtils", "mute2() called with: mute = $mute,mediaPlayer2:${utils.mediaPlayer2}")
                utils.mediaPlayer2?.let { player ->
                    logTag("MediaPlayerUtils", "mute() called with: mute = $mute,mediaPlayer:${player.mediaPlayer}")
                    // The flag is stored on the wrapper and also applied to its mediaPlayer, which
                    // may still be null.
                    player.mute = mute
                    player.mediaPlayer?.mute(mute)
                }
            }
        }
    }
}
