@file:JvmName("MainViewModelKt")

package com.elnoro.staggered.subseribe

import com.bralefen.bean.feed.LiveFeed
import com.elnoro.staggered.feed.SealedFeedItem

fun toAnchorItem(item: LiveFeed): SealedFeedItem.AnchorItem {
    // Copies the author's identity onto the anchor object in place, so the anchor passed below
    // carries the author's uid, nickname and avatar.
    item.yun_xin?.anchor?.uid = item.author.uid
    item.yun_xin?.anchor?.nickname = item.author.nickname
    item.yun_xin?.anchor?.avatar = item.author.avatar

    // Missing fields fall back to empty strings, an empty list or "0".
    return SealedFeedItem.AnchorItem(
        marks = listOfNotNull(item.mark?.takeIf { it.isNotEmpty() }),
        pic = item.image.orEmpty(),
        onLine = item.watches.toString(),
        roomId = item.yun_xin?.roomid.orEmpty(),
        anchorInfo = SealedFeedItem.AnchorItem.AnchorInfo(
            uid = item.author?.uid ?: "",
            nickName = item.author?.nickname ?: "",
            avatar = item.author?.avatar ?: "",
            location = item.location ?: "",
        ),
        live = item.yun_xin?.live,
        agora = item.agora,
        anchor = item.yun_xin?.anchor,
        beans = item.beans.toLongOrNull() ?: 0L,
        mode = item.mode,
        prid = item.prid.orEmpty(),
        isLock = item.is_lock ?: "0",
        title = item.title ?: "",
        relateId = item.relateid ?: "",
    )
}
