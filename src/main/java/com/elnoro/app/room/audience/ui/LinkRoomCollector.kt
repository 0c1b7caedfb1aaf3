/*
 * Reacts to link-room updates. A null info or an empty member list clears the link state.
 * Otherwise, the first member other than self becomes currentLinkMember if its url is non-empty.
 * The listener is then told its displayName, and its stream is opened in a new second media
 * player.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.roomlive.audience.rtc.MediaPlayerUtils
import com.elnoro.chat.roomlive.video.LinkRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LinkRoomCollector(private val scope: CoroutineScope, private val service: AudienceService) :
    FlowCollector<LinkRoomInfo?> {
    override suspend fun emit(value: LinkRoomInfo?) {
        scope.log("collect,linkMemberFlow:${value}")
        if (value == null || value.members.isNullOrEmpty()) {
            service.updateLinkState(false)
        } else {
            // 取第一个 uid 与 selfUid 不同的成员
            value.members.find { it.uid != service.selfUid }?.let {
                // If that member has no url, nothing changes: currentLinkMember, the listener and
                // the player are all left as they were.
                if (!it.url.isNullOrEmpty()) {
                    service.currentLinkMember = it
                    service.listener?.onLinkMemberChanged(it.displayName)
                    service.log("AudienceService：url:${it.url}")
                    service.rtcEngine()?.let { utils ->
                        val url = it.url ?: ""
                        // The old player is released and cleared before the new one is stored, so
                        // mediaPlayer2 never holds a player that is still open.
                        utils.mediaPlayer2?.let { oldPlayer ->
                            oldPlayer.release()
                            utils.mediaPlayer2 = null
                        }
                        val player = MediaPlayerUtils(utils.rtcEngine, 2, utils.listener)
                        utils.mediaPlayer2 = player
                        player.openUrl(url)
                    }
                }
            }
        }
    }
}
