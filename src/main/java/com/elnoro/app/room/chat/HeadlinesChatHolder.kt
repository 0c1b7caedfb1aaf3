/*
 * Holds the row of a headlines message in the room chat. The adapter stores the bound chat in
 * item, and a tap anywhere on the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewHeadlinesTextChatBinding

class HeadlinesChatHolder(val binding: RcViewHeadlinesTextChatBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onHeadlinesClick(view: View, chat: RoomChat.HeadlinesMsg)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.HeadlinesMsg? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
