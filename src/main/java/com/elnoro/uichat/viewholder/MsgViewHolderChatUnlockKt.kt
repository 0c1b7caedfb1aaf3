/*
 * Logs an analytics event through LdElnoro, with the other user's id under "other_id", for an
 * unlock message being clicked or shown. The event name is chosen by the attachment's unlock type
 * and the click flag. Types 1 to 4 each have one click event and one show event.
 */
@file:JvmName("MsgViewHolderChatUnlockKt")

package com.elnoro.uichat.viewholder

import com.elnoro.KtxApp
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.message.ChatUnlockAttachment

fun chatUnlockEvent(uid: String, click: Boolean, att: ChatUnlockAttachment?){
    // A null attachment, unlock or type ends the call without logging anything.
    val type = att?.unlock?.type ?: return
    val params = mapOf("other_id" to uid)
    // Types outside 1 to 4 match no branch, so they log nothing.
    when(type){
        //点击解锁发送礼物
        1 -> {
            // For example, type 2 with click false logs "video_soon_msg_sw".
            if (click)
                LdElnoro.logEvent(KtxApp.context, "voice_soon_gift_send", params)
            else
                LdElnoro.logEvent(KtxApp.context, "voice_soon_msg_sw", params)
        }
        2 -> {
            if (click)
                LdElnoro.logEvent(KtxApp.context, "video_soon_gift_send", params)
            else
                LdElnoro.logEvent(KtxApp.context, "video_soon_msg_sw", params)
        }
        //点击拨打语音
        3 -> {
            if (click)
                LdElnoro.logEvent(KtxApp.context, "voice_unlock_dial_ck", params)
            else
                LdElnoro.logEvent(KtxApp.context, "voice_unlock_msg_sw", params)
        }
        // 点击拨打视频
        4 -> {
            if (click)
                LdElnoro.logEvent(KtxApp.context, "video_unlock_dial_ck", params)
            else
                LdElnoro.logEvent(KtxApp.context, "video_unlock_msg_sw", params)
        }
    }
}
