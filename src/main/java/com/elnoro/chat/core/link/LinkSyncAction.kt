package com.elnoro.chat.core.link

/**
 * Being sealed, a when over Link, Prepare and End can be exhaustive.
 */
sealed class LinkSyncAction {
    data class Link(val linkRoomInfo: LinkRoomInfo) : LinkSyncAction() {
        // Video config of the member with the given uid, or null if absent
        fun videoConfigOf(uid: Int): VideoConfig? {
            // If several members share a uid, the first one's config is returned.
            return linkRoomInfo.members.firstOrNull { it.uid == uid }?.videoConfig
        }
    }
    data class Prepare(val linkInfo: LinkInfo) : LinkSyncAction()
    data class End(val endLinkMsg: EndLinkMsg) : LinkSyncAction()
}
