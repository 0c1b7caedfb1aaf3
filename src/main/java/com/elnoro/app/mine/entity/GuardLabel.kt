/*
 * Holds a guard's auto-renew flag, its name and the days until expiry, all as strings.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

@Keep
class GuardLabel {
    val  is_auto:String?=null

    val guardName:String?=null
    /**
     * 距守护到期时间 天
     */
    val expireDay:String?=null
}
