package com.elnoro.app.room.live.main.bottom.pk.invite

import com.elnoro.chat.entity.user.AvatarFrameEntity

/**
 * A host shown in the PK panel's lists.
 */
sealed class SealedPkAnchor {
    /** A host live in room [liveId], [watches] viewers in it. */
    data class YunXinAnchor(val auchor: Anchor, val watches: String?, val liveId: String) : SealedPkAnchor()

    data class Anchor(val uid: String, val nickname: String?, val avatar: String?, val avatar_frame: AvatarFrameEntity?)
}
