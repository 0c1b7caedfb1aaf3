/*
 * Holds the row of a plain text chat. The adapter stores the bound chat in item, and a tap on the
 * row goes to a ClickDispatcher made with this holder; create builds the holder from the row
 * layout.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnoro.chat.Room.chat.databinding.RcViewTextChatBinding

class TextChatViewHolder(val binding: RcViewTextChatBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onTextChatClick(view: View, chat: RoomChat.TextChat)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.TextChat? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }

    companion object {
        /**
         * The row is inflated but not attached, because RecyclerView attaches rows itself.
         */
        fun create(parent: ViewGroup, listener: Listener?) =
            TextChatViewHolder(RcViewTextChatBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }
}
