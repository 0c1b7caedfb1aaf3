/*
 * Weekly gift ranking: the viewer's own entry, privately settable, plus the ranked rows, empty by
 * default.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class WeekGiftRankBaseBean : BaseBean() {
    var user : WeekGiftUser? = null
        private set
    val list: ArrayList<WeekGiftRankBean> = arrayListOf()
}
