/*
 * Shows the failure's message as a toast when starting fails, and leaves view-model state
 * unchanged.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.ToastExt

/**
 * 处理开启请求失败的情况。
 *
 * 提示错误信息。
 */
internal object CreateFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        ToastExt.show(failure.failureMsg)
    }
}
