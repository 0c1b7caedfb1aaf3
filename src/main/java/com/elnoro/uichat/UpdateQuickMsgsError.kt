/*
 * Shared handler for failed quick-message updates that shows the response's errmsg as a toast; a
 * null response passes null.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.Response

object UpdateQuickMsgsError:((Response<*>?) -> Unit) {
    override fun invoke(it: Response<*>?) {
        ToastExt.showToast(it?.errmsg)
    }
}
