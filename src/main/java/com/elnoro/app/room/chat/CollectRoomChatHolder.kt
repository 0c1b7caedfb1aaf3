/*
 * Chat row holder whose root view sends every tap to an optional Listener.onClick; with a null
 * listener, taps do nothing.
 */
package com.elnoro.app.room.chat

import com.elnoro.chat.Room.chat.databinding.RcViewCollectRoomTextChatBinding

class CollectRoomChatHolder(binding: RcViewCollectRoomTextChatBinding, val listener: Listener?) :
    RoomChatViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            listener?.onClick()
        }
    }

    interface Listener {
        fun onClick()
    }

    companion object
}
