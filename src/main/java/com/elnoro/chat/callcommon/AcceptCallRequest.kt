/*
 * Asks the message service to accept the given call for this user.
 */
package com.elnoro.chat.callcommon

suspend fun CallViewModel.acceptCallRequest(callId: Int, userId: Int) =
    messageService.acceptCall(callId, userId)
