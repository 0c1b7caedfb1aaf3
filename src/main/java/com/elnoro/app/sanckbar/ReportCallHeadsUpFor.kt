/*
 * Reports a heads-up for a call, passing an empty account id when accid is null.
 */
package com.elnoro.app.sanckbar

import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType

internal suspend fun reportCallHeadsUpFor(
    accid: String?,
    callMsg: CallMsgEntity,
    callType: CallType
) {
    reportCallHeadsUp(accid ?: "", callMsg.getCall_id().toString(), callType)
}
