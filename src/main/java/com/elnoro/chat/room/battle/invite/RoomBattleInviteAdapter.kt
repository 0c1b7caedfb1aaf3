/*
 * Shows invitable rooms as a list in which every item uses one view type. Each row is built by
 * RoomBattleInviteViewHolder and filled with the room's avatar, name and heat count. Clicks reach
 * the listener passed in, which the holder gets at creation.
 */
package com.elnoro.chat.room.battle.invite

import android.content.Context
import android.view.ViewGroup

import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.loadImage

class RoomBattleInviteAdapter(
        loadingViewListener: AdapterLoadingView.Listener,
        context: Context,
        private val listener: Listener
) : ListAdapter<SealedRoomBattleInvite>(loadingViewListener, context) {
    interface Listener : RoomBattleInviteViewHolder.Listener

    companion object {
        const val VIEW_TYPE_ITEM = 1
    }

    override fun getFeedItemViewType(position: Int): Int {
        // The when has no else branch, so it compiles only while RoomBattleInvite covers every
        // SealedRoomBattleInvite case; a new subtype will need its own view type here.
        return when (items[position]) {
            is RoomBattleInvite -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        val actualHolder = holder as? SealedRoomBattleInviteViewHolder ?: return
        when (val item = items[position]) {
            is RoomBattleInvite -> {
                if (actualHolder is RoomBattleInviteViewHolder) {
                    actualHolder.binding.ivAvatar.loadImage(actualHolder.context, item.avatar)
                    actualHolder.binding.tvName.text = item.name
                    // The heat is shown as a plain number, so 12500 appears as "12500".
                    actualHolder.binding.tvFireNum.text = item.fireNum.toString()
                }
            }
        }
    }

    override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // An unknown view type still yields an item holder, so creation never fails.
        return when (viewType) {
            VIEW_TYPE_ITEM -> RoomBattleInviteViewHolder.create(parent, listener)
            else -> {
                RoomBattleInviteViewHolder.create(parent,listener)
            }
        }
    }
}
