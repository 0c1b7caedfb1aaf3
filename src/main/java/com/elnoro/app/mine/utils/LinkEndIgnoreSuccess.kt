/*
 * Success callback that ignores the response bean; linkEnd uses it by default.
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean

internal class LinkEndIgnoreSuccess : (BaseBean) -> Unit {
    override fun invoke(bean: BaseBean) {
        // 不做任何操作
    }
}
