/*
 * Treasure box data extending BaseBean. Its constructor defaults fall back to empty text, zero
 * times, false and a null tips object.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class LiveBoxInfo(
    val treasure_box_id: String? = "",
    val show_text: String? = "",
    val wait_open_time: Long = 0,
    val active_timestamp:Long=0,
    val show_time:Long=0,
    val opened:Boolean? =false,
    val tips: LiveBoxTipsInfo? =null) : BaseBean()
