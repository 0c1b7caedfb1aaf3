/*
 * One weekly gift ranking row; is_live and nums are nullable strings, not a boolean or a number.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class WeekGiftRankBean : BaseBean() {
    val avatar: String? = null
    val is_live: String? = null
    val nickname: String? = null
    val nums: String? = null
    val uid: String? = null
}
