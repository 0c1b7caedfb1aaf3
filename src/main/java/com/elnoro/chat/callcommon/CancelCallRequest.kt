/*
 * Ends a call by quitting it once communicating, or otherwise cancelling the pending call.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.entity.Response

suspend fun CallViewModel.cancelCallRequest(callId: Int, userId: Int): Response<Unit> =
    if (callInfo().state == CallState.Communicating) {
        messageService.quitCall(callId, userId)
    } else {
        messageService.cancelCall(callId, userId)
    }
