/*
 * Builds a reject-call request for one call id and target id and hands it to runService, along
 * with a handler that logs a RejectResultEntity and one that toasts a Response's errmsg.
 */
package com.elnoro.app.sanckbar

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.logWithTag
import com.elnoro.chat.entity.audiocall.RejectResultEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator

class VoiceMatchRejectRequest(
    private val callId: Int,
    private val targetId: Int
) {
    suspend fun send() {
        runService(
            { MessageServiceCreator.service.rejectCall(callId, targetId) },
            { it: RejectResultEntity? -> logWithTag("TopSnackBarUtils", "rejectResultEntity:${it.toString()}") },
            { it: Response<*>? -> ToastExt.showToast(it?.errmsg) }
        )
    }
}
