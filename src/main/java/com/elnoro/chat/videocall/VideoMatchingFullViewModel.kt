/*
 * Cancelling a call is sent to the server as a rejection of that call by the given user.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.message.MessageServiceCreator

class VideoMatchingFullViewModel : BaseViewModel() {

    suspend fun cancelCall(callId: Int, userId: Int) {
        // Whatever rejectCall returns is not passed back to the caller.
        runServiceOnNull({
            MessageServiceCreator.service.rejectCall(
                callId,
                userId,
            )
        })
    }
}
