/*
 * Hour-ranking response: the viewer's own entry, settable only privately, and the ranked rows,
 * initially empty.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class HourRankBaseBean : BaseBean() {
    // 我的数据
    var myInfo: HourRankUser? = null
        private set

    // 列表
    val rankInfos = ArrayList<HourRankUser>()

}
