/*
 * Shows a centered chat message with no bubble or avatar that carries a ChatUnlockAttachment: a
 * title, content, an optional image and an optional button. A button tap goes to
 * handleUnlockClick. It logs the click with chatUnlockEvent, then routes on the unlock type: types
 * 1 and 2 send a gift, 3 starts audio, 4 starts video, 5 calls guard1v1, and any other type shows
 * the upgrade toast.
 */
package com.elnoro.uichat.viewholder

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.isDestroyed
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.show
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.R
import com.elnoro.uichat.databinding.ChatMessageItemUnlockBinding
import com.elnoro.uichat.message.ChatUnlockAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatUnlock(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    private lateinit var binding: ChatMessageItemUnlockBinding
    override fun bindContentView() {
        // The safe cast gives null when the attachment is not a ChatUnlockAttachment, so every
        // read below goes through null-safe calls and ends up null.
        val att = this.message?.attachment as? ChatUnlockAttachment
        binding.apply {
            tvTitle.text = att?.unlock?.title
            tvContent.text = att?.unlock?.content
            // let is called without ?., so a null img still reaches the block; null or empty hides
            // the icon, otherwise the image loads and the icon is shown.
            att?.unlock?.img.let {
                if (it.isNullOrEmpty())
                    ivIcon.hide()
                else {
                    ivIcon.loadImage(context, it)
                    ivIcon.show()
                }
            }
            // The button follows the same rule: missing text hides it.
            att?.unlock?.btn_text.let {
                if (it.isNullOrEmpty())
                    btn.hide()
                else {
                    btn.text = it
                    btn.show()
                }
            }
            // The listener is replaced on every bind, so a recycled holder acts on the attachment
            // it now shows.
            btn.setOnClickListener { handleUnlockClick(this@MsgViewHolderChatUnlock, att, it) }
        }
    }

    override fun inflateContentView() {
        // bindContentView reads the lateinit binding, so this must run before it.
        binding = ChatMessageItemUnlockBinding.bind(contentContainer)
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_unlock
    }

    // 朝左朝右
    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun isShowBubble(): Boolean {
        return false
    }

    // 显示头像
    protected override fun isShowHeadImage(): Boolean {
        return false
    }

    protected override fun onItemLongClick(): Boolean {
        return true
    }

    protected override fun shouldDisplayReceipt(): Boolean {
        // 阅读回执，已读，未读的位置
        return false
    }


    companion object {
        @JvmStatic
        fun handleUnlockClick(
            unlock: MsgViewHolderChatUnlock,
            attachment: ChatUnlockAttachment?,
            view: View?
        ) {
            Tracker.onClick(view)
            if (unlock.context.isDestroyed()) return
            if (1000L.isWithinInterval()) return

            val uid = unlock.message?.sessionId ?: ""
            val ctx = unlock.context
            val giftId = attachment?.unlock?.id ?: ""
            // The click is logged before dispatch; for type 5 or an unknown type chatUnlockEvent
            // logs nothing.
            chatUnlockEvent(uid, true, attachment)

            // Each injected interface is null-checked, so if one is unset the tap does nothing
            // beyond logging.
            when (attachment?.unlock?.type) {
                // 点击解锁发送礼物
                1, 2 -> {
                    ChatInjectHelper.giftInterface?.sendGift(ctx, uid, giftId)
                }
                // 点击拨打语音
                3 -> {
                    ChatInjectHelper.audioInterface?.connectAudio(ctx, uid)
                }
                // 点击拨打视频
                4 -> {
                    ChatInjectHelper.videoInterface?.connectVideo(ctx, uid)
                }
                5 -> {
                    ChatInjectHelper.userInterface?.guard1v1(ctx as AppCompatActivity, uid)
                }
                else -> {
                    "请升级最新版本".show()
                }
            }
        }
    }
}
