/*
 * Renders a box-gift chat message from its ChatBoxGiftAttachment. The base class supplies the
 * layout through getContentResId and calls inflateContentView to bind the views. Because binding
 * is lateinit, inflateContentView has to run before bindContentView fills the views for each
 * message.
 */
package com.elnoro.uichat.viewholder

import android.annotation.SuppressLint
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.uichat.databinding.ChatMessageItemGiftBinding
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatBoxGift(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter)  {
    private lateinit var binding: ChatMessageItemGiftBinding
    override fun inflateContentView() {
        binding = ChatMessageItemGiftBinding.bind(contentContainer)
    }

    /**
     * Returning true reports the long click as handled.
     */
    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_gift
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        val chatBoxGiftAttachment = (message?.attachment as? ChatBoxGiftAttachment)
        val isReceivedMessage = isReceivedMessage()
        // Received and sent messages use different image views. The unused view is hidden and its
        // drawable cleared, so a recycled holder does not keep a stale gift picture. A missing pic
        // URL is passed as an empty string, and the caption uses the receiver or sender text to
        // match.
        if (isReceivedMessage) {
            binding.ivGift.hide()
            binding.ivGift.setImageDrawable(null)
            binding.ivGift2.show()
            binding.ivGift2.loadImage(context, chatBoxGiftAttachment?.boxGift?.pic ?: "")
            binding.giftPrimaryText.text = chatBoxGiftAttachment?.boxGift?.receiver_text
        } else {
            binding.ivGift.show()
            binding.ivGift.loadImage(context, chatBoxGiftAttachment?.boxGift?.pic ?: "")
            binding.ivGift2.hide()
            binding.ivGift2.setImageDrawable(null)
            binding.giftPrimaryText.text = chatBoxGiftAttachment?.boxGift?.sender_text
        }

        // The quantity shown is always 1, whatever the attachment holds.
        binding.giftSecondaryText.text = "${chatBoxGiftAttachment?.boxGift?.name} x 1"
    }
}
