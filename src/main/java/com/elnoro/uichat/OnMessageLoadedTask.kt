package com.elnoro.uichat

import com.netease.nim.uikit.business.session.module.MyModuleProxy
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.delay

class OnMessageLoadedTask(
    private val messages: List<IMMessage>,
    private val shouldDelay: Boolean,
    private val fragment: ElnoroMessageFragment,
    private val listener: MyModuleProxy.OnMessageLoadedListener?
) {
    suspend fun run() {
        // Paid status is applied before the listener fires, so the callback sees the updated
        // messages.
        ChatChargeUtils.applyPaidStatus(messages)

        // Delay only when requested and the host activity is not ElnoroMessageActivity; otherwise
        // the listener runs at once.
        val isActiveElnoro = shouldDelay && fragment.activity !is ElnoroMessageActivity

        if (isActiveElnoro) {
            delay(500) // 延迟500ms
        }

        // 如果传入了监听器，则回调
        listener?.onMessageLoaded()
    }
}
