package com.elnoro.app.room.live

import com.elnoro.chat.roomlive.video.LinkRoomInfo
import com.elnoro.chat.roomlive.video.LinkRoomMember
import com.elnoro.chat.roomlive.video.VideoConfig

/** The link room of this sync, read under id: its channel and each member's stream and video. */
fun SealedLinkRoomSync.LinkRoomSync.toLinkRoomInfo(id: String?): LinkRoomInfo =
    LinkRoomInfo(channel_name, members.map { LinkRoomMember(it.uid, it.user?.nickname, it.pull_url, it.videoConfig()) }, id)

/** The video the member pushes in the link, when its setting gives all of it. */
private fun LinkSyncMember.videoConfig(): VideoConfig? = setting?.stream?.video?.run {
    if (width != null && height != null && fps != null && rate != null) VideoConfig(width, height, fps, rate) else null
}
