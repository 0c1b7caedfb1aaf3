package com.elnoro.staggered.feed

import com.bralefen.bean.PageEntity
import com.bralefen.bean.feed.LiveFeed
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo
import com.netease.yunxin.lib_live_room_service.bean.LiveUser

/**
 * One cell of a home feed page: a live room (AnchorItem) or a banner row.
 */
sealed class SealedFeedItem {

    /**
     * A live room. relateId is the live id, roomId the chat room id; a voice room (proom) carries
     * its ProomItem.
     */
    data class AnchorItem(
        val marks: List<String>,
        val title: String,
        val pic: String,
        val onLine: String,
        val relateId: String,
        val roomId: String,
        val anchorInfo: AnchorInfo,
        val anchor: LiveUser? = null,
        val live: AgoraLiveInfo? = null,
        val beans: Long = 0L,
        val mode: LiveFeed.LiveMode? = null,
        val agora: AgoraLiveInfo? = null,
        val prid: String = "",
        val isLock: String = "0",
        val proomItem: ProomItem? = null,
    ) : SealedFeedItem(), PageEntity {
        override fun getPageId() = relateId

        data class AnchorInfo(
            val uid: String,
            val nickName: String,
            val location: String,
            val avatar: String,
        )
    }

    /**
     * A voice room feed, kept inside the AnchorItem that shows it.
     */
    data class ProomItem(
        val id: String,
        val image: String,
        val title: String,
        val mark: List<String>,
        val linkRoomId: String,
        val roomId: String,
        val proomStream: ProomStream,
        val watches: Int,
        val isPrivate: String?,
    ) : SealedFeedItem() {
        data class ProomStream(val channelName: String)
    }

    /**
     * A row of banner pictures; each opens its target when tapped.
     */
    data class Banner(val data: List<BannerItem>) : SealedFeedItem() {
        var load: Boolean = false

        data class BannerItem(val image: String, val target: String)
    }
}
