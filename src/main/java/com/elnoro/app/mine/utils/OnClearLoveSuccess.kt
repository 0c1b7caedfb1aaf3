/*
 * Success callback for the clear request: it toasts the BaseBean's errmsg, or the user name when
 * errmsg is null, then calls MiniUserInfoUtils.refresh().
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.showToast

internal class OnClearLoveSuccess(private val userName: String) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        val bean = v as BaseBean
        showToast(bean.errmsg ?: "$userName" + "")
        MiniUserInfoUtils.refresh()
    }
}
