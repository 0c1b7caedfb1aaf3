/*
 * Watches the shared call-cancel flow and dismisses the snack bar when a cancel for this call
 * passes callMsg's fromMe check.
 */
package com.elnoro.app.sanckbar

import com.elnoro.chat.callcommon.callCancelFlow
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class CallCancelWatcher(
    private val callMsg: CallMsgEntity,
    private val bar: TopSnackBar
) {
    /**
     * Returns only when the collected flow completes; every matching event calls dismiss again.
     */
    suspend fun watch() {
        callCancelFlow.filter {
            it.call_id != null && it.call_id == callMsg.getCall_id() && callMsg.fromMe(it.cancel_from?.uid ?: "")
        }.collect {
            bar.dismiss(3)
        }
    }
}
