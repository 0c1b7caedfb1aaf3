/*
 * No-op callback used as modAutoGuard's default success handler; the bean is discarded.
 */
package com.elnoro.app.mine.utils

import com.lidroid.xutils.BaseBean

object ModAutoGuardSuccessIgnored: ((BaseBean) -> Unit) {
    override fun invoke(bean: BaseBean) {
        //do nothing
    }
}
