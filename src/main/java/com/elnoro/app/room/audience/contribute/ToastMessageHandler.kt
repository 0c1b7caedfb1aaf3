/*
 * Callback that shows any string it receives as a toast.
 */
package com.elnoro.app.room.audience.contribute

import com.elnoro.baselibrary.utils.toast

object ToastMessageHandler: (String) -> Unit {
    override fun invoke(it: String) {
        toast(it)
    }
}
