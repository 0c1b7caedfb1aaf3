/*
 * An Upload item gets view type 0 and an upload holder; any other item gets type 1 and a picture
 * holder. Only picture cells are bound with data.
 */
package com.elnoro.app.room.live.voice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class VoiceBgAdapter(private val listener: VoiceBgViewHolder.Listener) : RecyclerView.Adapter<VoiceBgViewHolder>() {

    /**
     * Assigning a new list doesn't notify the adapter by itself.
     */
    var data: List<VoiceBgRenderItem> = emptyList()

    override fun getItemViewType(position: Int): Int = if (data[position] is VoiceBgRenderItem.Upload) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceBgViewHolder =
        if (viewType == 0) VoiceBgViewHolder.UploadViewHolder(parent, listener) else VoiceBgViewHolder.PicViewHolder(parent, listener)

    override fun onBindViewHolder(holder: VoiceBgViewHolder, position: Int) {
        val item = data[position]
        if (holder is VoiceBgViewHolder.PicViewHolder && item is VoiceBgRenderItem.VoiceBgPic) {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int = data.size
}
