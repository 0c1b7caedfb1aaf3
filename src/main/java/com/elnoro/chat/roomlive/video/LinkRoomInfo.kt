package com.elnoro.chat.roomlive.video

/**
 * A live room's link room as its members and viewers see it: the channel, the members on it (each
 * with the stream to pull) and the id it was read under.
 */
data class LinkRoomInfo(
    val channel: String,
    val members: List<LinkRoomMember>,
    val id: String?
) {
    /** The members' uids, in order. */
    val linkUids: List<Int> get() = members.map { it.uid }
}

/**
 * A member of a link room: who (uid, the name shown), the stream of theirs to pull (url) and the
 * video they push in the link (videoConfig, none when the link room sets none).
 */
data class LinkRoomMember(val uid: Int, val displayName: String?, val url: String?, val videoConfig: VideoConfig? = null) {
    /** The id the link's audio settings name the member by. */
    val memberId: Int get() = uid
}
