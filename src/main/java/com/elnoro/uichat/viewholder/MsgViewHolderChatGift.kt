/*
 * Shows a gift chat message. inflateContentView sets the lateinit binding from contentContainer,
 * so it must run before bindContentView, which would otherwise throw on first access.
 * bindContentView shows the gift icon on one of two image views, chosen by message direction, and
 * fills the gift text and intimacy label from the ChatGiftAttachment.
 */
package com.elnoro.uichat.viewholder

import android.annotation.SuppressLint
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.uichat.databinding.ChatMessageItemGiftBinding
import com.elnoro.uichat.message.ChatGiftAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatGift(adapter: BaseMultiItemFetchLoadAdapter<*, *>): MsgViewHolderBase(adapter){
    private lateinit var binding: ChatMessageItemGiftBinding
    override fun getContentResId() = R.layout.chat_message_item_gift

    /**
     * Returns true for every long press, reporting it as handled.
     */
    override fun onItemLongClick(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        val attachment = message?.attachment
        val chatGiftAttachment = attachment as? ChatGiftAttachment
        binding.apply {
            // Received messages use ivGift2 and sent ones use ivGift. The unused view is hidden
            // and its drawable cleared, so a recycled holder keeps no stale icon.
            if (isReceivedMessage){
                hide(ivGift)
                ivGift.setImageDrawable(null)
                show(ivGift2)
                // A failed cast or a missing icon falls back to an empty string for the image
                // load.
                ivGift2.loadImage(context,chatGiftAttachment?.gift?.gifticon?:"")
            }else{
                show(ivGift)
                ivGift.loadImage(context,chatGiftAttachment?.gift?.gifticon?:"")
                hide(ivGift2)
                ivGift2.setImageDrawable(null)
            }
            // If the cast fails, the string template prints the literal null for both the count
            // and the name.
            giftPrimaryText.text="送你${chatGiftAttachment?.gift?.num}个${chatGiftAttachment?.gift?.giftname}"
            OutlineHelper.bindLabel("亲密度+", chatGiftAttachment?.gift?.intimacy, giftSecondaryText)
        }
    }

    override fun inflateContentView() {
        binding= ChatMessageItemGiftBinding.bind(contentContainer)
    }
}
