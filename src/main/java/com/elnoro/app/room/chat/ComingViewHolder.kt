/*
 * Holds the row of a newcomer's coming chat. The adapter stores the bound chat in item, and a tap
 * anywhere on the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewComingBinding

class ComingViewHolder(val binding: RcViewComingBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onComingClick(view: View, chat: RoomChat.Coming)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.Coming? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
