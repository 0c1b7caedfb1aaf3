/*
 * Holds one emoji chat row. The emojiChat field is assigned from outside after the holder is
 * created, and both taps and long presses pass it, with a view, to the optional listener.
 */
package com.elnoro.app.room.chat

import android.view.View
import com.elnoro.app.userlevel.bindTagLinkView
import com.elnoro.chat.Room.chat.databinding.RcViewEmojiChatBinding

class EmojiChatViewHolder(val binding: RcViewEmojiChatBinding, var listener: Listener?) :
    RoomChatViewHolder(binding.root) {

    interface Listener {
        fun onEmojiClick(view: View, emojiChat: RoomChat.RoomEmojiChat)
    }

    var emojiChat: RoomChat.RoomEmojiChat? = null

    init {
        binding.root.setOnClickListener {
            // The tap path uses !!, so emojiChat must be set before the row can be tapped; the
            // long-press path skips the listener while it is null.
            listener?.onEmojiClick(itemView, emojiChat!!)
        }
        binding.root.isLongClickable = true
        binding.root.setOnLongClickListener { view ->
            emojiChat?.let { listener?.onEmojiClick(view, it) }
            // Returning true marks the long press as consumed.
            true
        }
        // Tag-link binding is applied once, when the holder is created.
        binding.tlvChat.bindTagLinkView()
    }

    companion object
}
