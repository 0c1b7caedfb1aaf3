/*
 * Shows the failure's message as a toast, falling back to fixed text when it is null.
 */
package com.elnoro.app.mine.utils

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.ToastExt

internal object ApplyFailureHandler : (Failure) -> Unit {
    override fun invoke(fail: Failure) {
        ToastExt.toast(fail.failureMsg ?: "申请上麦失败")
    }
}
