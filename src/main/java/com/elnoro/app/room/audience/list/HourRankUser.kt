/*
 * One hour-ranking entry with every value a nullable string; sort, parsed by the fragment, is the
 * only var.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class HourRankUser : BaseBean() {
    val uid: String? = null
    val liveId: String? = null
    val avatar: String? = null
    val content: String? = null
    val nickname: String? = null
    val score: String? = null
    var sort: String? = null
}
