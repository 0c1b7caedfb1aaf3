/*
 * Both holders inflate their own layout and report their adapter position to the same listener
 * when tapped. The listener then looks up the tapped cell in the list by that index.
 */
package com.elnoro.app.room.live.voice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnoro.app.R

/**
 * The voice background panel's cells; a tap tells the listener the cell's position.
 */
sealed class VoiceBgViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onItemClick(index: Int)
    }

    class PicViewHolder(parent: ViewGroup, listener: Listener) : VoiceBgViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.lm_item_voice_bg_pic, parent, false)
    ) {
        val image: ImageView = itemView.findViewById(R.id.iv_voice_bg)!!

        init {
            // adapterPosition is read at tap time and can be NO_POSITION (-1) while the cell is
            // removed or moved; it is passed on as is.
            itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
        }

        fun bind(item: VoiceBgRenderItem.VoiceBgPic) {
            itemView.isSelected = item.selected
            Glide.with(image).load(item.url).into(image)
        }
    }

    class UploadViewHolder(parent: ViewGroup, listener: Listener) : VoiceBgViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.lm_item_voice_bg_upload, parent, false)
    ) {
        init {
            itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
        }
    }
}
