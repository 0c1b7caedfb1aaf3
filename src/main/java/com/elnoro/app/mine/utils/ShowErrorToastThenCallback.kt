/*
 * Error callback that shows the message in a toast and does nothing more.
 */
package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.utils.toast

private object ShowErrorToastThenCallback : (String) -> Unit {
    override fun invoke(error: String) {
        toast(error)
    }
}
