/*
 * Sends the current camera state to the service: 1 when on, 0 when off.
 */
package com.elnoro.chat.callcommon

suspend fun CallViewModel.callCameraRequest(
    callId: Int,
    userId: Int,
) =
    messageService.callCamera(callId, userId, if (isCameraOn()) 1 else 0)
