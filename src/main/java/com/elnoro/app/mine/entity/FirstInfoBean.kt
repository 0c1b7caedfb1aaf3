package com.elnoro.app.mine.entity

import androidx.annotation.Keep

/**
 * 功能描述：首充信息
 */
@Keep
data class FirstInfoBean(
    val button_info: String?,
    val first_desc: String?,
    val give_item_pic_url:String?,
)
