/*
 * Resumes a suspended pin request when the NIM SDK answers, showing a toast on code 419 and
 * logging every code.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.logInfo
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ToggleTopLogCallback(private val continuation: CancellableContinuation<Unit>): RequestCallbackWrapper<StickTopSessionInfo>() {
    override fun onResult(code: Int, result: StickTopSessionInfo?, exception: Throwable?) {
        // 419: the limit of pinned sessions has been reached
        if (code == 419) {
            ToastExt.show("置顶达到上限")
        }
        // The waiter resumes with Unit whatever the code or exception, so a failure cannot be told
        // apart from success.
        if (continuation.isActive)
            continuation.resume(Unit)
        // Runs after the resume step, so the code is logged even when the continuation was
        // cancelled.
        logInfo("置顶$code")
    }
}
