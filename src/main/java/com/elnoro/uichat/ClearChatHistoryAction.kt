/*
 * Logs an analytics event, then clears the P2P chat history with the fragment's user through NIM.
 * It reports result 201 to the caller and shows a confirmation toast without waiting for any
 * outcome.
 */
package com.elnoro.uichat

import com.elnoro.chat.ld.LdElnoro
import com.elnoro.baselibrary.utils.ToastExt
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

internal class ClearChatHistoryAction(private val fragment: MessageInfoFragment) {
    operator fun invoke() {
        LdElnoro.onEvent(fragment.requireContext(), "chat_setting_clear", hashMapOf("other_uid" to fragment.userEntity?.uid))
        NIMClient.getService(MsgService::class.java).clearChattingHistory(fragment.userEntity?.uid, SessionTypeEnum.P2P, true)
        fragment.setResult(201, null)
        ToastExt.showToast("聊天记录已清空")
    }
}
