/*
 * Binds search result rows to views. The adapter picks the user holder or the room holder by the
 * row's kind and calls bind. Each holder forwards taps to a shared Listener; when that listener is
 * null, taps do nothing. The room holder wraps the feed's AnchorItemViewHolder, so a room is laid
 * out and bound exactly like a feed cell.
 */
package com.elnoro.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnoro.R
import com.elnoro.staggered.feed.SealedFeedViewHolder

/**
 * The view holders of the search results, one per kind of SealedSearchResultData.
 */
sealed class SealedResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Implemented by the screen that owns the list; each callback gets the tapped view and the row
     * bound at that moment.
     */
    interface Listener {
        fun onUserItemClick(view: View, item: SealedSearchResultData.SearchResultDataItem)
        fun onFollowClick(view: View, item: SealedSearchResultData.SearchResultDataItem)
        fun onProomItemClick(view: View, item: SealedSearchResultData.SearchResultProomItem)
    }

    /** A user: avatar, name, id and the follow button (shown followed once followed). */
    class SearchResultUserViewHolder(view: View, private val listener: Listener?) : SealedResultViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.search_user_avatar)!!
        private val name: TextView = view.findViewById(R.id.search_user_name)!!
        private val uid: TextView = view.findViewById(R.id.search_user_id)!!
        private val follow: TextView = view.findViewById(R.id.search_user_follow)!!

        fun bind(item: SealedSearchResultData.SearchResultDataItem) {
            name.text = item.nickname
            uid.text = "ID:${item.uid}"
            follow.setText(if (item.isFollowed) R.string.main_followed else R.string.main_follow)
            // Disabling the button once followed stops a second follow request from being sent
            // from this row.
            follow.isEnabled = !item.isFollowed
            // Glide is called only for a non-empty avatar URL; otherwise the image view is left as
            // it is.
            if (item.avatar.isNotEmpty()) Glide.with(avatar).load(item.avatar).into(avatar)
            // Listeners are set on every bind, so after recycling they capture the item now shown
            // rather than an earlier one.
            itemView.setOnClickListener { listener?.onUserItemClick(it, item) }
            follow.setOnClickListener { listener?.onFollowClick(it, item) }
        }

        companion object {
            fun create(parent: ViewGroup, listener: Listener?) = SearchResultUserViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false), listener)
        }
    }

    /** A live room, shown as a home feed room is. */
    class SearchResultProomViewHolder(private val cell: SealedFeedViewHolder.AnchorItemViewHolder, val listener: Listener?) :
        SealedResultViewHolder(cell.itemView) {
        /**
         * Kept in a field so the click listener reads whichever row is bound when the tap happens.
         */
        var item: SealedSearchResultData.SearchResultProomItem? = null

        fun bind(item: SealedSearchResultData.SearchResultProomItem) {
            this.item = item
            cell.bind(item.room)
            itemView.setOnClickListener { v -> this.item?.let { listener?.onProomItemClick(v, it) } }
        }

        companion object {
            /**
             * AnchorItemViewHolder.create inflates the feed cell layout into parent, and this
             * holder takes over its itemView.
             */
            fun create(parent: ViewGroup, listener: Listener?) =
                SearchResultProomViewHolder(SealedFeedViewHolder.AnchorItemViewHolder.create(parent), listener)
        }
    }
}
