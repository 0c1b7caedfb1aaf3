/*
 * The viewer's own weekly gift ranking entry, with rank, nums and distance held as nullable
 * strings.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class WeekGiftUser : BaseBean() {
    val avatar: String? = null
    val distance: String? = null
    val nickname: String? = null
    val nums: String? = null
    val rank: String? = null
}
