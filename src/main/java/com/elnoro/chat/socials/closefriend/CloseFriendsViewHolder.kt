/*
 * Inflates one close-friend row and makes the whole row clickable. The click goes to a
 * ReminderClickListener built from the listener, this holder and a fixed number. The fragment's
 * AdapterListener implements Listener.
 */
package com.elnoro.chat.socials.closefriend

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnoro.chat.reminder.ReminderClickListener
import com.elnoro.chat.socials.databinding.SoVhClosedFriendsBinding

class CloseFriendsViewHolder(val binding: SoVhClosedFriendsBinding, listener: Listener) : SealedCloseFriendsViewHolder(binding.root) {
    interface Listener {
        /**
         * The fragment's implementation uses position as an index into the view model's
         * closeFriends list.
         */
        fun onItemClick(position: Int)
    }

    init {
        itemView.setOnClickListener(ReminderClickListener(listener, this, 6))
    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): CloseFriendsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SoVhClosedFriendsBinding.inflate(inflater, parent, false)
            return CloseFriendsViewHolder(binding, listener)
        }
    }
}
