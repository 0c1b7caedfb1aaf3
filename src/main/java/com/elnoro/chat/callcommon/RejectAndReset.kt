/*
 * Sends a reject through runService, then clears isRequesting once that returns.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.entity.runService

suspend fun CallViewModel.rejectAndReset(callId: Int, userId: Int) {
    runService {
        rejectCallRequest(callId, userId)
    }
    isRequesting = false
}
