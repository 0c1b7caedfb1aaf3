/*
 * Shows the error string from a failed clear request as a toast.
 */
package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.utils.showToast

@JvmField
internal val OnClearLoveError = fun(err: String) {
    showToast(err)
}
