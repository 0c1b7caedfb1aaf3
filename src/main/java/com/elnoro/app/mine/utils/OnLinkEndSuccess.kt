/*
 * Response callback for the kick-out request: a non-null BaseBean with errno 0 toasts errmsg (or
 * the user name) and calls MiniUserInfoUtils.refresh().
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.showToast

internal class OnLinkEndSuccess(private val userName: String) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        val bean = v as BaseBean?
        if (bean != null && bean.errno == 0) {
            showToast(bean.errmsg ?: "$userName" + "")
            MiniUserInfoUtils.refresh()
        } else {
            // A null bean or a null errmsg falls back to the fixed failure text.
            showToast(bean?.errmsg ?: "踢出失败,请稍后再试")
        }
    }
}
