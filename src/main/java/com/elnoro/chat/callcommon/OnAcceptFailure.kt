/*
 * Handles a failed accept by recording the failure and its error code, passing on the response's
 * title and text, and then rejecting the call in the background.
 */
package com.elnoro.chat.callcommon

import androidx.lifecycle.viewModelScope

import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.AcceptEntity
import com.elnoro.chat.entity.entity.Response

import kotlinx.coroutines.launch

suspend fun CallViewModel.onAcceptFailure(response: Response<AcceptEntity>?, callId: Int, userId: Int) {
    val errno = response?.errno
    // A missing response or errno is recorded as -1.
    updateAnswerResult(false, response?.errno ?: -1)
    log("Call", "acceptCall onFailed:$errno")
    val acceptEntity = response?.data
    onAcceptFailed(response, acceptEntity?.title, acceptEntity?.desc)
    // This is not awaited, so the reject runs on viewModelScope after this returns.
    resendJob = viewModelScope.launch {
        rejectAndReset(callId, userId)
    }
}
