/*
 * Shows a centred system tip with no avatar, bubble or read receipt. The tip's colored_content is
 * rendered as HTML. Tapping the label opens the tip's url through the injected user interface, and
 * only when that url is non-empty.
 */
package com.elnoro.uichat.viewholder

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bytedance.applog.tracker.Tracker
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.message.ChatTipAttachment
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatTip(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    /**
     * Found in inflateContentView and null until then. Each use is null-safe.
     */
    private var messageTtemLabel: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_tip
    }

    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun inflateContentView() {
        messageTtemLabel = findViewById(R.id.message_item_label)
    }

    override fun bindContentView() {
        val attachment = message?.attachment
        val chatTipAttachment = attachment as? ChatTipAttachment
        // Parsed in legacy HTML mode. A failed cast or missing content renders an empty label.
        messageTtemLabel?.text = HtmlCompat.fromHtml(
            chatTipAttachment?.tip?.colored_content?:"", HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // A new listener replaces the previous one on each bind, so a recycled holder opens the
        // current message's url. Tracker.onClick records the tap before any navigation.
        messageTtemLabel?.setOnClickListener { v ->
            Tracker.onClick(v)
            // A null or empty url ends the click with no navigation.
            val url=if(chatTipAttachment?.tip?.url?.isNotEmpty() == true){
                chatTipAttachment.tip?.url
            }else{
                null
            }
            if(url==null){
                return@setOnClickListener
            }
            // Nothing happens when no userInterface has been injected.
            ChatInjectHelper.userInterface?.jumpH5Web(v.context,url)
        }
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    override fun isShowBubble(): Boolean {
        return false
    }

    companion object{
        private const val TAG = "MsgViewHolderChatTip"
    }
}
