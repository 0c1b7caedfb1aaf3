/*
 * Success callback that shows a fixed confirmation toast, then closes the shared dialog and web
 * view jump.
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.toast

private object ShowSuccessDismiss : (BaseBean) -> Unit {
    override fun invoke(bean: BaseBean) {
        toast("下麦成功")
        LinkEndToUserUtils.dismiss()
    }
}
