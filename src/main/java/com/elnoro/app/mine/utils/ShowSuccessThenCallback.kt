/*
 * Success callback that runs the caller's action first, then dismisses the shared dialog and web
 * view.
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean

private class ShowSuccessThenCallback(private val onSuccess: () -> Unit) : (BaseBean) -> Unit {
    override fun invoke(bean: BaseBean) {
        onSuccess()
        LinkEndToUserUtils.dismiss()
    }
}
