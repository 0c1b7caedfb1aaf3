/*
 * One weekly gift entry; amount, order, the week bounds and the timestamps are all kept as
 * nullable strings.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class WeekGiftBean : BaseBean() {
    val id: String? = null
    val giftid: String? = null
    val amount: String? = null
    val giftname: String? = null
    val icon: String? = null
    val order: String? = null
    val week_end: String? = null
    val week_start: String? = null
    val create_time: String? = null
    val update_time: String? = null
}
