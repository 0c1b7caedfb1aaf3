/*
 * Deferred bind step: each invoke loads the emoji chat's result_url into ivEmoji, using that image
 * view's own context.
 */
package com.elnoro.app.room.chat

import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.Room.chat.databinding.RcViewEmojiChatBinding

internal class EmojiImageBindAction(private val binding: RcViewEmojiChatBinding, private val chat: RoomChat.RoomEmojiChat) : () -> Unit {
    override fun invoke() {
        binding.ivEmoji.loadImage(binding.ivEmoji.context, chat.result_url)

    }
}
