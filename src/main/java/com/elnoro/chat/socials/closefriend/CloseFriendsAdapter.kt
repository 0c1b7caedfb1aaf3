/*
 * Binds close-friend items to row holders in a feed list. The base ListAdapter takes the
 * loading-view listener and context, while this adapter's own Listener is passed to every row
 * holder. Each item maps to a view type, the matching holder is created for that type, and binding
 * copies the avatar, name, sign and intimacy into the holder's views.
 */
package com.elnoro.chat.socials.closefriend

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isGone
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.toMediumImageUrl

class CloseFriendsAdapter(
    private val adapterListener: Listener,
    listener: AdapterLoadingView.Listener,
    context: Context,
) : ListAdapter<SealedCloseFriends>(listener, context) {

    interface Listener : CloseFriendsViewHolder.Listener

    companion object {
        const val VIEW_TYPE_NORMAL = 1
    }

    /**
     * Has no else branch because the sealed type currently has one subclass. Adding a subclass
     * makes this when fail to compile until it is handled.
     */
    override fun getFeedItemViewType(position: Int): Int = when (items[position]) {
        is SealedCloseFriends.CloseFriends -> VIEW_TYPE_NORMAL
    }

    /**
     * Writes only when both the item and the holder are the expected types; any other pair leaves
     * the holder untouched.
     */
    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        when (val closeFriends = items[position]) {
            is SealedCloseFriends.CloseFriends -> when (holder) {
                is CloseFriendsViewHolder -> holder.binding.also {
                    it.ivAvatar.loadImage(it.root.context, closeFriends.avatar.toMediumImageUrl())
                    it.tvName.text = closeFriends.name
                    it.tvSign.text = closeFriends.sign
                    // Sets the visibility both ways, so a recycled row that hid an empty sign
                    // shows it again for a non-empty one.
                    it.tvSign.isGone = closeFriends.sign.isEmpty()
                    // Appends a degree-Celsius suffix, so an intimacy of 37 displays as "37°C".
                    it.tvIntimacy.text = "${closeFriends.intimacy}°C"
                }
            }
        }
    }

    /**
     * The else branch builds the same holder, so an unexpected view type still yields a usable row
     * instead of an exception.
     */
    override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder = when (viewType) {
        VIEW_TYPE_NORMAL -> CloseFriendsViewHolder.create(parent, this.adapterListener)
        else -> CloseFriendsViewHolder.create(parent, this.adapterListener)
    }
}
