/*
 * Provides the RecyclerView row holder for play-list entries. create inflates ViewPlayListBinding
 * without attaching it to the parent and wraps it in PlayListViewHolder. The holder forwards taps
 * on the whole row to onItemClick and taps on the cover image to onActionClick, each with the
 * holder's current adapter position. The play icon image is set once, when the holder is
 * constructed.
 */
package com.elnoro.app.room.audience.music.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.R
import com.elnoro.chat.databinding.ViewPlayListBinding

sealed class SealedPlayListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class PlayListViewHolder(
        val binding: ViewPlayListBinding,
        val listener: Listener?
    ) : SealedPlayListViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens, so it follows moved rows; it is
                // RecyclerView.NO_POSITION (-1) while the holder is detached from an adapter.
                listener?.onItemClick(bindingAdapterPosition)
            }

            binding.coverImage.setOnClickListener {
                listener?.onActionClick(bindingAdapterPosition)
            }

            binding.playIcon.loadImage(binding.playIcon.context, R.mipmap.ic_play_music_highlight)
        }

        interface Listener {

            fun onItemClick(position: Int)

            fun onActionClick(position: Int)
        }

        companion object {

            fun create(parent: ViewGroup, listener: Listener): SealedPlayListViewHolder =
                PlayListViewHolder(ViewPlayListBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
        }
    }
}
