/*
 * Shows a chat message carrying a ChatWechatAttachment: inflateContentView looks up the label and
 * two image views in item_chat_wechat_notify, and bindContentView fills the label with the
 * attachment's content and loads its icon into one of the two image views. The three fields stay
 * null until inflateContentView assigns them, and every later use goes through a safe call.
 */
package com.elnoro.uichat.viewholder

import android.widget.ImageView
import android.widget.TextView
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.uichat.message.ChatWechatAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderWeChat(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private var messageTtemLabel: TextView? = null
    private var icon : ImageView?=null
    private var icon2 : ImageView?=null

    override fun bindContentView() {
        // If the attachment is missing or of another type, the safe cast yields null, so the label
        // gets null text and the icon falls back to an empty string.
        val attachment = message?.attachment as? ChatWechatAttachment
        messageTtemLabel?.text = attachment?.content
        // Received messages show the icon on the second slot, sent ones on the first
        if(isReceivedMessage){
            icon?.hide()
            icon2?.show()
            icon2?. loadImage(context,attachment?.icon?:"")
        }else{
            icon2?.hide()
            icon?.show()
            icon?. loadImage(context,attachment?.icon?:"")
        }
    }

    override fun getContentResId(): Int {
        return R.layout.item_chat_wechat_notify
    }

    override fun onItemLongClick() = true

    override fun inflateContentView() {
        messageTtemLabel = findViewById(R.id.message_ttem_label)
        icon = findViewById(R.id.iv_icon)
        icon2 = findViewById(R.id.iv_icon2)
    }
}
