/*
 * Shows the error string from a failed linkEnd call as a toast.
 */
package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.utils.showToast

@JvmField
internal val OnXiaMaiError = fun(err: String) {
    showToast(err)
}
