/*
 * Reacts to one call failure. Code 4106 opens a common dialog with the failure message, and its
 * action button opens showQinmiduDialog for the failure's receiver. Every other code only shows
 * the message as a toast.
 */
package com.elnoro.chat.blindbox.vertical2

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.view.dialog.showCommonDialog
import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.FlowCollector

class CallFailedDialogCollector(private val fragment: BlindBoxVerticalFragment) : FlowCollector<CallFailed> {
    override suspend fun emit(value: CallFailed) {
        if (value.code == 4106) {
            // The context and receiver are read before the dialog opens, so the click lambda uses
            // these values instead of reading them again later.
            val act = fragment.requireContext()
            val msg = value.msg
            val uid = value.receiver
            showCommonDialog(
                act,
                msg,
                "无法发起音频/视频通话",
                { fragment.blindBoxInterface.showQinmiduDialog(act, uid) },
                "送他礼物"
            )
        } else {
            ToastExt.show(value.msg)
        }
    }

}
