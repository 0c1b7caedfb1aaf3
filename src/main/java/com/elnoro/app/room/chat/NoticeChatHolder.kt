/*
 * Holds the row of a notice chat. The adapter stores the bound chat in item, and a tap anywhere on
 * the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewNoticeTextChatBinding

class NoticeChatHolder(val binding: RcViewNoticeTextChatBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onNoticeChatClick(view: View, chat: RoomChat.SendNoticeChat)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.SendNoticeChat? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
