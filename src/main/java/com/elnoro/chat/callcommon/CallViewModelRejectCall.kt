/*
 * Suspending call that asks the view model's message service to reject the given call for the
 * given user and returns the result untyped.
 */
package com.elnoro.chat.callcommon

internal class CallViewModelRejectCall(
    val model: CallViewModel,
    val callId: Int,
    val userId: Int,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return model.messageService.rejectCall(callId, userId)
    }
}
