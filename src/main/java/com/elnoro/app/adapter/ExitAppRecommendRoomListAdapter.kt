/*
 * Shows a nullable list of anchor items in a RecyclerView, builds each row through the anchor view
 * holder's create factory, and passes row taps to the given listener by position. A null list
 * gives zero rows.
 */
package com.elnoro.app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.feed.SealedFeedViewHolder

class ExitAppRecommendRoomListAdapter(val anchorItems: MutableList<SealedFeedItem.AnchorItem>?, val listener: SealedFeedViewHolder.AnchorItemViewHolder.Listener) :
    RecyclerView.Adapter<SealedFeedViewHolder.AnchorItemViewHolder>() {

    override fun onBindViewHolder(holder: SealedFeedViewHolder.AnchorItemViewHolder, position: Int) {
        //绑定数据
        val item = anchorItems?.get(position)
        // Only a null list skips binding; a position past the list's end would still throw from
        // get.
        if (item != null) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // The position reported is the one this row was bound at, captured in the click
                // lambda.
                listener.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SealedFeedViewHolder.AnchorItemViewHolder {
        //创建布局
        return SealedFeedViewHolder.AnchorItemViewHolder.Companion.create(parent)
    }

    interface Listener: SealedFeedViewHolder.AnchorItemViewHolder.Listener

    override fun getItemCount(): Int {
        return anchorItems?.size ?: 0
    }

    data class MapData(val position: Int, val datas: List<SealedFeedItem.AnchorItem>)
}
