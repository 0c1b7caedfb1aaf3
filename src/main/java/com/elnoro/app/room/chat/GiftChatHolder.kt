/*
 * Holds the row of a gift-sending chat. The adapter stores the bound chat in item, and a tap
 * anywhere on the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewSendGiftBinding

class GiftChatHolder(val binding: RcViewSendGiftBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onGiftChatClick(view: View, chat: RoomChat.SendGiftChat)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.SendGiftChat? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
