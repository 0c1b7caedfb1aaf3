/*
 * Shows play list items in a RecyclerView, and ListAdapter works out the changes between lists.
 * Items with the same id are treated as the same row. When such a row's contents change,
 * DIFF_CALLBACK produces a payload with the selected and playing flags. A full bind sets the name,
 * author, text color and play icon from the item. A partial bind sets the same views but takes the
 * two flags from each payload. Only one view type is used, and every holder receives the listener
 * passed to the adapter.
 */
package com.elnoro.app.room.audience.music.playlist

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bralefen.LivingLog

class PlayListAdapter(
    val listener: SealedPlayListViewHolder.PlayListViewHolder.Listener
) :  ListAdapter<PlayListItem, SealedPlayListViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayListItem>() {
            override fun areItemsTheSame(oldItem: PlayListItem, newItem: PlayListItem) =
                oldItem.id == newItem.id

            // DiffUtil calls getChangePayload only when this returns false for two items whose ids
            // match.
            override fun areContentsTheSame(oldItem: PlayListItem, newItem: PlayListItem) =
                oldItem == newItem

            // The payload carries only selected and playing; a partial bind refreshes the color
            // and the icon from it, and the name and author from the current item.
            override fun getChangePayload(oldItem: PlayListItem, newItem: PlayListItem): Any {
                return SealedChangePayLoad.PayLoad(newItem.selected, newItem.playing)
            }
        }
    }

    override fun onBindViewHolder(holder: SealedPlayListViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other subtype are left as they are.
        if (holder is SealedPlayListViewHolder.PlayListViewHolder) {
            holder.binding.run {
                nameText.text = item.name
                durationText.text = item.author
                nameText.setTextColor(if (item.selected) Color.parseColor("#6545E6") else Color.BLACK)
                playIcon.visibility = if (item.playing) View.VISIBLE else View.GONE
            }

        }
    }

    /**
     * Always 1, so the else branch in onCreateViewHolder is never reached through this adapter.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SealedPlayListViewHolder {
        return when (viewType) {
            1 ->
                SealedPlayListViewHolder.PlayListViewHolder.create(parent, listener)
            else ->
                SealedPlayListViewHolder.PlayListViewHolder.create(parent, listener)
        }
    }

    override fun onBindViewHolder(
        holder: SealedPlayListViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // With no payloads, as for a new row or a change that came without a payload, the row is
        // fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Several payloads can arrive in one bind when changes pile up before it runs; they
            // are applied in order, so the flags of the last one win.
            payloads.forEach { payload ->
                LivingLog.d("PlayListAdapter", "payloads:$payload")
                if (payload is SealedChangePayLoad.PayLoad) {
                    if (holder is SealedPlayListViewHolder.PlayListViewHolder) {
                        holder.binding.run {
                            nameText.text = getItem(position).name
                            durationText.text = getItem(position).author
                            nameText.setTextColor(if (payload.selected) Color.parseColor("#6545E6") else Color.BLACK)
                            playIcon.visibility = if (payload.playing) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }
}
