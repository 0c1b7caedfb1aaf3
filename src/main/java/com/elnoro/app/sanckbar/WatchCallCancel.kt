/*
 * Collects callCancelFlow filtered to this call's id, so each matching cancellation reports
 * disappearance and dismisses the bar with event 3.
 */
package com.elnoro.app.sanckbar

import com.elnoro.chat.callcommon.callCancelFlow
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType

internal suspend fun watchCallCancel(
    callMsg: CallMsgEntity,
    callType: CallType,
    accid: String?,
    bar: TopSnackBar
) {
    val filterFlow = CallIdFilterFlow(callCancelFlow, callMsg)
    filterFlow.collect(CallCancelCollector(callType, accid, bar))
}
