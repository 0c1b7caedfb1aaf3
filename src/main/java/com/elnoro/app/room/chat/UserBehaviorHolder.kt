/*
 * Holds the row of a user behaviour chat. The adapter stores the bound chat in item, and a tap
 * anywhere on the row goes to a ClickDispatcher made with this holder.
 */
package com.elnoro.app.room.chat

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.view.View
import com.elnoro.chat.Room.chat.databinding.RcViewUserBehaviorBinding

class UserBehaviorHolder(val binding: RcViewUserBehaviorBinding, val listener: Listener?) : RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onUserBehaviorClick(view: View, chat: RoomChat.UserBehavior)
    }

    /** The row's chat, set by the adapter on bind. */
    var item: RoomChat.UserBehavior? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }
}
