/*
 * Suspending call that joins the room with the given id through the view model's living service
 * and returns the result untyped.
 */
package com.elnoro.chat.callcommon

internal class CallViewModelLinkRoomJoin(
    val model: CallViewModel,
    val roomId: String,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return model.livingService.linkRoomJoin(roomId)
    }
}
