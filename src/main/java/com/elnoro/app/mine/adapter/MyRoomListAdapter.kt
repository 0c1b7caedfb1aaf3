package com.elnoro.app.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.chat.R
import com.elnoro.staggered.feed.SealedFeedItem

/**
 * The rooms of the user's room list: each room's title and how many are in it.
 */
class MyRoomListAdapter : BaseQuickAdapter<SealedFeedItem.AnchorItem, BaseViewHolder>(R.layout.item_feed_anchor) {

    override fun convert(holder: BaseViewHolder, item: SealedFeedItem.AnchorItem) {
        holder.setText(R.id.feed_anchor_title, item.title)
        holder.setText(R.id.feed_anchor_online, item.onLine)
    }
}
