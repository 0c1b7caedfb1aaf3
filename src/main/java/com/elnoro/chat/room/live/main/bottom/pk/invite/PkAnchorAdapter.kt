/*
 * Lists PK anchors that can be invited. Each item's class picks a view type, the view type picks a
 * holder, and binding fills the avatar, frame, nickname and watch count. It also stores the anchor
 * on the holder, so the invite button reports the right item to the listener. Every view type,
 * known or not, gets a YunXinAnchorViewHolder.
 */
package com.elnoro.chat.room.live.main.bottom.pk.invite

import android.content.Context
import android.view.ViewGroup

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteListener
import com.elnoro.app.room.live.main.bottom.pk.invite.SealedPkAnchor
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.loadImage

class PkAnchorAdapter(
    private val listener: PkInviteListener?,
    loadingListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<SealedPkAnchor>(loadingListener, context) {
    companion object {
        private const val VIEW_TYPE_YUN_XIN = 1
    }

    override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return when (viewType) {
            // Unknown view types fall back to the same holder, so creation never fails.
            VIEW_TYPE_YUN_XIN -> YunXinAnchorViewHolder.create(parent, listener)
            else -> YunXinAnchorViewHolder.create(parent, listener)
        }
    }

    override fun getFeedItemViewType(position: Int): Int {
        // As an expression, this when compiles only while YunXinAnchor is the only SealedPkAnchor
        // subtype; adding a subtype needs a branch here.
        return when (items[position]) {
            is SealedPkAnchor.YunXinAnchor -> VIEW_TYPE_YUN_XIN
        }
    }

    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is YunXinAnchorViewHolder -> {
                if (item is SealedPkAnchor.YunXinAnchor) {
                    // Set first so the invite click of a reused holder reports this item, not the
                    // one it showed before.
                    holder.anchor = item

                    val info = item.auchor

                    holder.binding.avatar.loadImage(holder.binding.avatar.context, info.avatar)
                    // With no frame or no url, an empty string is passed to loadImage.
                    holder.binding.avatarFrame.loadImage(holder.binding.avatar.context, info.avatar_frame?.url?:"")
                    holder.binding.nickname.text = info.nickname
                    OutlineHelper.bindLabel("观众：", item.watches, holder.binding.watchCount)
                }
            }
        }
    }
}
