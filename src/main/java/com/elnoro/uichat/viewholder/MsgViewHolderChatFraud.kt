/*
 * Displays a centred warning card for a ChatFraudAttachment. It shows a title from getTipText, the
 * content text and an optional button that opens a web page. The card is laid out as a middle item
 * with no avatar, bubble or read receipt.
 */
package com.elnoro.uichat.viewholder

import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.isContextInvalid
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.databinding.ChatMessageItemFraudBinding
import com.elnoro.uichat.message.ChatFraudAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatFraud(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private lateinit var binding: ChatMessageItemFraudBinding
    override fun inflateContentView() {
        binding = ChatMessageItemFraudBinding.bind(contentContainer)
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_fraud
    }

    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    override fun bindContentView() {
        val fraudAttachment = (message?.attachment as? ChatFraudAttachment)
        binding.tvTitle.text = fraudAttachment?.getTipText()
        binding.tvContent.text = fraudAttachment?.content
        val btnText = fraudAttachment?.btnText
        val url = fraudAttachment?.url
        // The button appears only when both its text and its url are non-empty. A hidden button
        // still gets the listener set below.
        if (btnText.isNullOrEmpty() || url.isNullOrEmpty()) {
            binding.btn.hide()
        } else {
            binding.btn.text = btnText
            binding.btn.show()
        }
        binding.btn.setOnClickListener { view ->
            Tracker.onClick(view)
            // The click is reported to the tracker first; if the context is no longer valid,
            // nothing is opened.
            if (context.isContextInvalid()) return@setOnClickListener
            // userInterface is nullable, so the click opens nothing when no implementation has
            // been injected. A null url is passed as an empty string.
            ChatInjectHelper.userInterface?.jumpH5Web(
                context,
                fraudAttachment?.url.orEmpty()
            )
        }
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun isShowBubble(): Boolean {
        return false
    }

}
