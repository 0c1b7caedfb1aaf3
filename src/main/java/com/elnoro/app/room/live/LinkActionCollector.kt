package com.elnoro.app.room.live

import com.bralefen.kotlin.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * The host's link (co-host) on a video room's page: a link to prepare moves the push from the CDN
 * to the link's RTC channel, the link room shows the other member's video, and the link's end moves
 * the push back to the room's own CDN address, as /live/v2/pubStream gives it. A voice room has no
 * video page, so nothing happens there.
 */
class LinkActionCollector(private val fragment: LiveMainFragment) : FlowCollector<LinkSyncAction> {
    override suspend fun emit(value: LinkSyncAction) {
        val video = (fragment.activity as? ElnoroLiveActivity)?.liveVideo ?: return
        when (value) {
            is LinkSyncAction.Prepare -> video.startLink(value.linkInfo)
            is LinkSyncAction.Link -> video.applyLinkRoom(value.linkRoomInfo)
            is LinkSyncAction.End -> {
                val info = fragment.viewModel.liveInfo ?: return
                PubStreamService.instance.run(PubStreamParams(info.liveId, info.sn)) {
                    if (it is Either.Right) it.b.stream?.push_url?.let { url -> video.setChannelName(url) }
                }
            }
        }
    }
}
