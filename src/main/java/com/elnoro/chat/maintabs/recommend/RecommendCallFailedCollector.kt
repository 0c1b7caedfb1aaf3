/*
 * Reacts to call failures. Code 4106 opens a dialog showing the failure message, with a button
 * that runs QinmiduDialogAction for the receiver. Any other code shows the message as a toast.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.chat.core.call.CallFailed

import kotlinx.coroutines.flow.FlowCollector

/** 通话失败状态收集器 */
class RecommendCallFailedCollector(private val fragment: RecommendFragment) : FlowCollector<CallFailed> {
    override suspend fun emit(value: CallFailed) {
        if (value.code == 4106) {
            // 4106 时弹出亲密度对话框，引导送礼
            val context = fragment.requireContext()
            showDialog(
                context,
                value.msg,
                "无法发起音频/视频通话",
                QinmiduDialogAction(fragment, context, value.receiver),
                "送他礼物"
            )
        } else {
            ToastExt.show(value.msg)
        }
    }
}
