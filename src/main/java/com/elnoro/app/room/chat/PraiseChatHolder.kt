/*
 * Holds the row of a room praise chat. The adapter stores the bound chat in item, and a tap
 * anywhere on the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewPraiseBinding

class PraiseChatHolder(val binding: RcViewPraiseBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onPraiseChatClick(view: View, chat: RoomChat.RoomPraiseChat)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.RoomPraiseChat? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
