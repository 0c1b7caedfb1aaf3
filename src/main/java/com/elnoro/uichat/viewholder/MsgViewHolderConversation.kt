/*
 * Shows call-record messages (hang-up with duration, timeout, reject, busy, cancel) as one text
 * label with an audio or video icon, and a tap starts a new call of the same kind with the session
 * peer. bindContentView picks the text from the attachment action and from whether the message was
 * received. getCharge reports the attachment's fee only when the current user is the payee.
 * onItemClick logs analytics events, then hands off to the injected audio or video interface.
 */
package com.elnoro.uichat.viewholder

import android.widget.TextView
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.bralefen.utils.TimeUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.setDrawable
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.message.ChatConversationAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 点聊消息包括会话结束，拒绝通话，主动取消通话，无微应答的消息描述。
 */
class MsgViewHolderConversation(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    // 胶囊文本
    private var messageTtemLabel: TextView? = null

    override fun inflateContentView() {
        messageTtemLabel = findViewById<TextView>(R.id.message_item_label)
    }

    override fun bindContentView() {
        val attachment = message?.attachment as? ChatConversationAttachment
        // The wording depends on whether the message was received. For example, "reject" reads
        // "对方已拒绝" when received and "已拒绝" when sent. For "disconnect", duration is multiplied by
        // 1000 before formatting, so 65 becomes 65000. An unknown action or a null attachment
        // leaves the label empty.
        messageTtemLabel?.text = when (attachment?.action) {
            "disconnect" -> ("通话时长 " + TimeUtils.formatTime_MS(
                attachment.duration * 1000L
            ))
            "timeout" -> if (isReceivedMessage) "对方已取消" else "对方无应答"
            "reject" -> (if (isReceivedMessage) "对方" else "") + "已拒绝"
            "busy" -> if (isReceivedMessage) "对方忙线中" else "忙线未接听"
            "cancel" -> (if (isReceivedMessage) "对方" else "") + "已取消"
            else -> ""
        }
        // Anything that is not an audio call, including a null attachment, gets the video icon.
        // Received messages use the plain icon at position 0, and sent ones use the green icon at
        // position 2.
        if (attachment?.isAudioCall() == true) {
            messageTtemLabel?.setDrawable(
                if (isReceivedMessage) R.drawable.ic_chat_tips_yy else R.drawable.ic_chat_tips_yy_green,
                padding = 8.dp2px(),
                position = if (isReceivedMessage) 0 else 2
            )
        } else {
            messageTtemLabel?.setDrawable(
                if (isReceivedMessage) R.drawable.ic_chat_tips_sp else R.drawable.ic_chat_tips_sp_green,
                padding = 8.dp2px(),
                position = if (isReceivedMessage) 0 else 2
            )
        }
    }

    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun getCharge(): Int {
        logDebug(
            this,
            "getCharge:${(message?.attachment as? ChatConversationAttachment)?.payee == UserUtils.getUserId()} , ${
                (message?.attachment as? ChatConversationAttachment)?.totalFee
            }"
        )
        // Example: if payee equals the current user id and totalFee is 30, the method returns 30.
        // A different payee, a zero fee or a missing attachment falls back to the base charge.
        return if ((message?.attachment as? ChatConversationAttachment)?.payee == UserUtils.getUserId() && ((message?.attachment as? ChatConversationAttachment)?.totalFee
                ?: 0) > 0
        ) {
            ((message?.attachment as? ChatConversationAttachment)?.totalFee ?: 0).toInt()
        } else {
            super.getCharge()
        }
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_conversation
    }

    public override fun onItemClick() {
        // Keeps a non-null local copy, so the rest of the method does not read the property again.
        val message = message ?: return
        // The tap is ignored when the context is destroyed or when isWithinInterval(1000L) is
        // true.
        if (isContextDestroyed(context).not() && isWithinInterval(1000L)
                .not()
        ) {

            val attachment = message.attachment as? ChatConversationAttachment

            // A null attachment also takes the video branch.
            if (attachment?.isAudioCall() == true) {
                LdElnoro.onEvent(context, "chat_voice_ck", null)
                LdElnoro.onEvent(
                    context,
                    "chatvoice_entry_ck",
                    mapOf("btn" to "历史消息", "other_uid" to message.sessionId)
                )
                // The session id is used as the peer to call.
                ChatInjectHelper.audioInterface?.connectAudio(context, message.sessionId)
            } else {
                LdElnoro.onEvent(context, "chat_video_ck", null)
                LdElnoro.onEvent(
                    context,
                    "chatvideo_entry_ck",
                    mapOf("btn" to "历史消息", "other_uid" to message.sessionId)
                )
                ChatInjectHelper.videoInterface?.connectVideo(context, message.sessionId)
            }

        }
    }

}
