/*
 * Provides the row holder for call records. It inflates the row binding and attaches click and
 * long-click wrappers once, when the holder is built. Each wrapper receives the holder itself,
 * which exposes its binding and the caller-supplied Listener.
 */
package com.elnoro.chat.socials.callrecords

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnoro.app.gift.ChatLongClickListener
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.chat.socials.databinding.SoVhCallRecordsBinding

sealed class SealedCallRecordsViewHolder(view: View) : FeedViewHolder(view) {

    class CallRecordsViewHolder constructor(
        val binding: SoVhCallRecordsBinding,
        val listener: Listener
    ) : SealedCallRecordsViewHolder(binding.root) {

        /**
         * Position identifies the tapped row. onItemLongClick returns a Boolean, as Android
         * long-click handlers do.
         */
        interface Listener {
            fun onItemClick(position: Int)
            fun onItemLongClick(position: Int): Boolean
            fun onMoreClick(position: Int)
        }

        companion object {
            /**
             * Passes false for attachToRoot, so the row is not added to the parent here. The list
             * attaches it later, and attaching now would add it twice.
             */
            fun create(group: ViewGroup, listener: Listener): CallRecordsViewHolder {
                return CallRecordsViewHolder(
                    SoVhCallRecordsBinding.inflate(
                        LayoutInflater.from(group.context),
                        group,
                        false
                    ), listener
                )
            }
        }

        /**
         * Listeners are set per holder, not per bind, so recycled holders keep them. Each wrapper
         * gets this holder and a numeric code (0 for the row, 1 for the more button, 3 for the
         * long press), and the wrapper class decides what each code triggers.
         */
        init {
            binding.root.setOnClickListener(FragmentClickListener(this, 0))
            binding.root.setOnLongClickListener(ChatLongClickListener(this, 3))
            binding.moreButton.setOnClickListener(FragmentClickListener(this, 1))
        }
    }
}
