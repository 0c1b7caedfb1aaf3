/*
 * Holds the weekly gift entries, an empty list by default.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class WeekGiftBaseBean : BaseBean() {
    val list: ArrayList<WeekGiftBean> = arrayListOf()
}
