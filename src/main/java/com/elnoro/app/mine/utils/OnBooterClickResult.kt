/*
 * Handles a result typed Any?. A non-null AuchorMeBean with errno 0 toasts its message and calls
 * MiniUserInfoUtils.refresh().
 */
package com.elnoro.app.mine.utils

import com.bralefen.bean.AuchorMeBean
import com.elnoro.baselibrary.utils.showToast

@JvmField
internal val OnBooterClickResult = { v: Any? ->
    val bean = v as AuchorMeBean?
    if (bean != null && bean.errno == 0) {
        showToast(bean.errmsg ?: "")
        MiniUserInfoUtils.refresh()
    } else {
        // A null bean or a null errmsg falls back to the fixed failure text.
        showToast(bean?.errmsg ?: "踢出失败,请稍后再试")
    }
}
