package com.elnoro.chat.roomlive.video

import com.elnoro.chat.roomlive.LinkInfo

/**
 * How the anchor's stream goes out: straight to the CDN address (leaving the link channel
 * [CdnLive.oldChannel], if any), or through the RTC channel of a link with another anchor.
 */
sealed class LiveScene {
    data class CdnLive(val oldChannel: LinkInfo?, val url: String) : LiveScene()

    data class RtcLive(val linkInfo: LinkInfo) : LiveScene()
}
