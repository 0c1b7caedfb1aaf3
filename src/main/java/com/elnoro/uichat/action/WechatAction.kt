/*
 * When tapped, this chat input action sends a custom message with type 13104 and a "weixin"
 * payload to the session account. Repeat taps are filtered out, and an event is logged first. A
 * failure with errno 4106 opens a confirm dialog whose confirm button opens the gift panel for
 * container's account. Any other failure shows the error message as a toast.
 */
package com.elnoro.uichat.action

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isRepeatClick
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.entity.entity.PayloadEntity
import com.elnoro.chat.entity.entity.SendMessageEntity
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.uichat.ChatInjectHelper
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.module.MyModuleProxy

class WechatAction : BaseAction(R.drawable.nim_message_plus_wechat_pressed, R.string.input_wechat) {

    override fun onClick() {
        if (isRepeatClick()) return
        (container.proxy as? MyModuleProxy)?.ldElnoroEvent("chat_wechat_ck")
        (activity as? AppCompatActivity)?.lifecycleScope?.launchWhenResumed {
            val payload = PayloadEntity("weixin")
            val sendMessageEntity = SendMessageEntity(13104, payload)
            launchService(
                {
                    // The entity is serialized with Gson and sent as a "CUSTOM" message body.
                    MessageServiceCreator.service.sendMessage(account, "CUSTOM", Gson().toJson(sendMessageEntity))
                },
                onFailed = { response ->
                    if (response?.errno == 4106) {
                        (activity as? AppCompatActivity).showConfirmDialog(title = "亲密度不足", message = "${response?.errmsg}",
                            sureClick = {
                                ChatInjectHelper.giftInterface?.showGift(
                                    activity,
                                    container?.account ?: "",
                                    ""
                                )
                            },
                            confirmText = "送她礼物",
                            cancelText = "取消"
                        )
                    } else ToastExt.showToast(response?.errmsg)
                }
            )
        }
    }
}
