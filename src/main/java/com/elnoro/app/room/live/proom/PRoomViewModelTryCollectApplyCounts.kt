/*
 * Reports pending apply counts to the listener: first one fetched count, then each later value
 * from applyCounts.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.mine.utils.MiniShangMaiApplyListUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun PRoomViewModel.tryCollectApplyCounts(roomId: String) {
    // A failed fetch reports 0 instead of throwing.
    val count = suspendCancellableCoroutine<Int> { cb ->
        MiniShangMaiApplyListUtils.getApplyList(
            roomId,
            "",
            "2",
            { cb.resume(it) },
            { cb.resume(0) }
        )
    }
    listener?.onApplyCountChanged(count)
    // Suspends for as long as applyCounts keeps emitting, forwarding each value to the listener.
    applyCounts.collect { listener?.onApplyCountChanged(it) }
}
