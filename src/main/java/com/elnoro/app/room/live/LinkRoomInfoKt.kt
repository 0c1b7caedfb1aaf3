package com.elnoro.app.room.live

import com.elnoro.chat.roomlive.video.LinkRoomInfo
import com.elnoro.chat.roomlive.video.LinkRoomMember

/** The link room of this sync, read under id: its channel and each member's stream. */
fun SealedLinkRoomSync.LinkRoomSync.toLinkRoomInfo(id: String?): LinkRoomInfo =
    LinkRoomInfo(channel_name, members.map { LinkRoomMember(it.uid, it.user?.nickname, it.pull_url) }, id)
