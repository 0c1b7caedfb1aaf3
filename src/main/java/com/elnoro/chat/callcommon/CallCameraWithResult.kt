/*
 * Sends the camera state for the call inside launchServiceResult and returns nothing.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.entity.entity.launchServiceResult

suspend fun CallViewModel.callCameraWithResult(
    callId: Int,
    userId: Int,
) {
    launchServiceResult {
        callCameraRequest(callId, userId)
    }
}
