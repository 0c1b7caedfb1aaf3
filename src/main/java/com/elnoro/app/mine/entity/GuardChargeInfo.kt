/*
 * One guard purchase option used as a PageEntity. Every field is a nullable string, including
 * price and day.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.PageEntity

@Keep
class GuardChargeInfo : PageEntity {
    /**
     * Returns the constant "1" for every instance, so the page id never tells options apart.
     */
    override fun getPageId(): String {
        return "1"
    }
    val id: String? = null

    val price: String? = null

    val day: String? = null

    val type: String? = null

    val status: String? = null

    val expire: String? = null

    val expireDay: String? = null

    val guardName: String? = null

    val title: String? = null

    /**
     * 倍送列表中展示的天数
     */
    val giveDayMes: String? = null

    /**
     * 原守护到期时间
     */
    val expectEndTime :String?=null
}
