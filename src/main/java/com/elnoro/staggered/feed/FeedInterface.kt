package com.elnoro.staggered.feed

import android.content.Context
import com.bralefen.bean.feed.BaseFeed
import com.elnoro.chat.entity.entity.EmojiTabEntity

/**
 * What the host app does when a feed cell is tapped; set through HomeInjectHelper.feedInterface.
 */
interface FeedInterface {
    fun onFeedClick(context: Context, list: List<BaseFeed>, baseFeed: BaseFeed)

    /**
     * list is the page's anchors and index the tapped one; sourceName names the page.
     */
    fun onAnchorClick(
        context: Context,
        list: MutableList<SealedFeedItem.AnchorItem>,
        index: Int,
        sourceName: String,
    )

    fun onEmojiLoaded(emoji: MutableList<EmojiTabEntity>)
}
