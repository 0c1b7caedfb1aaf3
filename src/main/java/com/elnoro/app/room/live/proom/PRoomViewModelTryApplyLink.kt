/*
 * Resolves a seat request by turning a callback-based anchor check into a suspend result, then
 * either links the seat directly or emits an apply dialog event.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.mine.utils.MiniApplyShangMaiDialogUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun PRoomViewModel.tryApplyLink(link: String, seatIndex: Int) {
    // A failed check resumes with false, so errors lead to the apply dialog path instead of
    // throwing.
    val isAnchor = suspendCancellableCoroutine<Boolean> { cb ->
        MiniApplyShangMaiDialogUtils().checkIsAnchor(
            link = link,
            mySocialId = myId,
            success = { cb.resume(it) },
            failure = { cb.resume(false) }
        )
    }
    if (isAnchor) {
        anchorLink(seatIndex)
    } else {
        // With no prid nothing is emitted, and the call ends silently.
        proomEntry?.prid?.let {
            events.tryEmit(
                ProomEvent.ApplyDialogEvent(
                    position = seatIndex,
                    prid = it,
                    proomLinkInvite = linkInvite
                )
            )
        }
    }
}
