/*
 * Callback that ignores its BaseBean result and shows a fixed invitation-sent toast.
 */
package com.elnoro.app.room.audience.contribute

import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.toast

object InviteSentHandler: (BaseBean) -> Unit {
    override fun invoke(it: BaseBean) {
        toast("已发出邀请")
    }
}
