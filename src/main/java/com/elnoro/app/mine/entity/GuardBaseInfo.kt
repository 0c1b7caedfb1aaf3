/*
 * Holds a page of GuardInfo entries with offset and more, plus a separate single GuardInfo in
 * info.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

/**
 * 功能描述：守护列表
 */
@Keep
class GuardBaseInfo : BaseBean(){

    val info:GuardInfo?=null
    /**
     * 分页偏移量
     */
    var offset: Int? = 0

    /**
     * 是否还有下一页
     */
    var more: Boolean? = false

    val list = arrayListOf<GuardInfo>()
}
