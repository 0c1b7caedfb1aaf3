/*
 * Asks the message service to reject the given call for this user.
 */
package com.elnoro.chat.callcommon

suspend fun CallViewModel.rejectCallRequest(callId: Int, userId: Int) =
    messageService.rejectCall(callId, userId)
