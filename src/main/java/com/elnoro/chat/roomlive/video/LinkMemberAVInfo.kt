package com.elnoro.chat.roomlive.video

/** The audio settings a link room's host set for its members (settings), as the member mineId reads them. */
data class LinkMemberAVInfo(val linkRoomId: String, val settings: List<LinkMemberAVSetting>, val mineId: String)

/** One member's audio setting: whether the host muted them. */
data class LinkMemberAVSetting(val memberId: String, val muted: Boolean)
