/*
 * Holds one wish's gift, counts and status as nullable fields, each with a default so that a
 * partly filled payload still builds. Status is the only var, so it can change after creation, and
 * the companion names its codes 0 to 4.
 */
package com.meltalio.roomwish

import androidx.annotation.Keep

@Keep
data class WishSyncBean(
        val giftid: String? = "",
        val type: Int? = 0,
        var status: Int? = 0,
        val uid: String? = "",
        val present_num: Int? = 0,
        val wish_num: Int? = 0,
        val surplus_num: Int? = 0,
        val amount: Int? = 0,
        val repeat: Int? = 0,
        val icon: String? = "",
        val giftname: String? = "",
        val next_amount: String? = "",
        val wish_count: String? = "",
        val wish_count_win: String? = ""
) {
    companion object {
        //默认状态
        const val WISHING_DEFAULT = 0
        //许愿状态
        const val WISHING_STATUS = 1
        //取消许愿状态
        const val WISHING_CANCEL = 2
        //完成一次许愿状态
        const val WISHING_END = 3
        //完成愿望
        const val WISHING_COMPLETE = 4
    }
}
