/*
 * Error callback that shows the failure message in a toast.
 */
package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.utils.toast

private object ShowErrorToast : (String) -> Unit {
    override fun invoke(error: String) {
        toast(error)
    }
}
