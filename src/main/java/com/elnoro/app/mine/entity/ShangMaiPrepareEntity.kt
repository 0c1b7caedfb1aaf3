/*
 * Holds the pre-check answer before a link-mic application, with false or 0 as the defaults.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
class ShangMaiPrepareEntity : BaseBean() {
    /**
     * 是否已申请
     */
    val applied: Boolean = false

    /**
     * 还可连麦人数
     */
    val num: Int = 0

    /**
     * 是否是公会成员
     */
    val is_union_member: Boolean = false
}
