/*
 * Turns a page of Feeds into the SealedFeedItem list for the staggered feed, reading only the
 * first Feeds element. LiveFeed entries become AnchorItems, and ElnoroProomFeed entries go through
 * toProomItem. Any other feed type is dropped. A banner built from the first banner entry can be
 * placed into the resulting list.
 */
package com.elnoro.staggered.feed

import com.bralefen.bean.feed.LiveFeed
import com.bralefen.bean.feed.ElnoroProomFeed
import com.bralefen.topic.model.category.Feeds
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo
import com.netease.yunxin.lib_live_room_service.bean.Stream

fun List<Feeds>.mapToFeedItems(): List<SealedFeedItem> {
    // The early return for empty input is what the this[0] reads below depend on.
    if (this.isEmpty()) return emptyList()
    var index = 0
    // Only the first banner entry is used. index is set only when that entry has non-empty data,
    // and a missing or non-numeric position gives 0. Without banners an empty Banner is built.
    val banner = this[0].bannersBean?.takeIf { it.isNotEmpty() }?.let {
        SealedFeedItem.Banner(this[0].bannersBean[0].data?.takeIf { it.isNotEmpty() }?.let { data ->
            index = this[0].bannersBean[0].position?.toIntOrNull() ?: 0
            data.map {
                SealedFeedItem.Banner.BannerItem(it.image.orEmpty(), it.target.orEmpty())
            }
        }.orEmpty())
    } ?: SealedFeedItem.Banner(emptyList())
    val list = mutableListOf<SealedFeedItem>()
    this[0].feeds.forEach { item ->
        val feedItem = when (item) {
            is LiveFeed -> {
                // Copies the author's uid, nickname and avatar into the feed's own yun_xin anchor,
                // which is the object passed as anchor below.
                item.yun_xin?.anchor?.uid = item.author.uid
                item.yun_xin?.anchor?.nickname = item.author.nickname
                item.yun_xin?.anchor?.avatar = item.author.avatar
                SealedFeedItem.AnchorItem(
                    listOfNotNull(item.mark?.takeIf { it.isNotEmpty() }),
                    item.title.orEmpty(),
                    item.image.orEmpty(),
                    item.watches.toString(),
                    item.relateid.orEmpty(),
                    item.yun_xin?.roomid.orEmpty(),
                    SealedFeedItem.AnchorItem.AnchorInfo(
                        item.author.uid,
                        item.author.nickname,
                        item.location,
                        item.author.avatar
                    ),
                    anchor = item.yun_xin?.anchor,
                    live = item.yun_xin?.live,
                    beans = item.beans.toLongOrNull() ?: 0L,
                    mode = item.mode,
                    agora = item.agora
                )
            }

            is ElnoroProomFeed -> {
                item.toProomItem()
            }

            else -> {
                null
            }
        }
        // Entries that mapped to null, from unknown types or from failed ProomItem conversion, are
        // skipped.
        feedItem?.let {
            list.add(it)
        }
    }
    // Insert the banner at its configured position, clamped to the end of the list
    return if (banner.data.isEmpty()) {
        list
    } else {
        if (banner.load || list.isEmpty()) {
            emptyList()
        } else {
            // For example, position 5 with three feed items inserts at 3, after the last item;
            // position 1 puts the banner second.
            list.toMutableList().apply { add(if (index > list.size) list.size else index, banner) }
        }
    }
}

/**
 * Returns null when relateid, link_room_id, roomid or the stream channel name is missing, which
 * removes that feed from the list. A null mark becomes an empty list.
 */
fun ElnoroProomFeed.toProomItem(): SealedFeedItem.AnchorItem? {
    val relateid = this.relateid ?: return null
    val image = this.image.orEmpty()
    val title = this.title.orEmpty()
    val mark = this.mark ?: arrayListOf()
    val linkRoomId = this.link_room_id ?: return null
    val roomid = this.roomid ?: return null
    val channelName = this.stream?.channel_name ?: return null
    return SealedFeedItem.ProomItem(
        id = relateid,
        image = image,
        title = title,
        mark = mark,
        linkRoomId = linkRoomId,
        roomId = roomid,
        proomStream = SealedFeedItem.ProomItem.ProomStream(channelName),
        watches = this.watches,
        isPrivate = this.is_lock
    ).run {
        // The ProomItem is built first, and its fields then fill the AnchorItem. The author info
        // is blank, and the ProomItem stays reachable through proomItem.
        SealedFeedItem.AnchorItem(
            this.mark,
            this.title,
            this.image,
            this.watches.toString(),
            this.id,
            this.roomId,
            SealedFeedItem.AnchorItem.AnchorInfo("", "", "", ""),
            null,
            AgoraLiveInfo().apply {
                stream = Stream().apply {
                    pull_url = "123"
                    push_url = "123"
                }
            },
            proomItem = this
        )
    }
}
