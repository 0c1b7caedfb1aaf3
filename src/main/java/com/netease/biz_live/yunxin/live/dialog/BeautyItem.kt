/*
 * Describes one beauty setting with a type constant, a mutable value, icons and a name.
 */
package com.netease.biz_live.yunxin.live.dialog

import androidx.annotation.Keep

@Keep
data class BeautyItem(
    val type: Int,
    val item: String,
    var value: Double,
    val iconRes: Int = 0,
    val name: String,
    val middleInit: Boolean = value == 0.5,
    val closeIconRes: Int = 0,
) {
    companion object {
        const val TYPE_FACE = 1
        const val TYPE_SHAPE = 2
        const val TYPE_MUSK = 3
        const val TYPE_FILTER = 4
    }
}
