package com.elnoro.app.room.chat

import com.elnoro.chat.Room.chat.databinding.RcViewSystemMsgBinding

/** The room's system notice row; it takes no taps. */
class SystemMsgViewHolder(val binding: RcViewSystemMsgBinding) : RoomChatViewHolder(binding.root)
