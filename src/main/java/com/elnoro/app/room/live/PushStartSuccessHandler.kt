/*
 * Success branch of a push-start request: ignores the BaseBean and resumes the waiting coroutine
 * with true if it is still active.
 */
package com.elnoro.app.room.live

import com.lidroid.xutils.BaseBean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PushStartSuccessHandler(private val continuation: CancellableContinuation<Boolean>) : (BaseBean) -> Unit {
    override fun invoke(it: BaseBean) {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
