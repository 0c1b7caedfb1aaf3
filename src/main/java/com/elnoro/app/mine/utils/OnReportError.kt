/*
 * Error callback that takes a code and a message and toasts the message.
 */
package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.utils.showToast

@JvmField
internal val OnReportError = { errno: Int, err: String ->
    showToast(err)
}
