/*
 * Wraps one page of ShangMaiEntity records with total, offset and a more flag, each nullable.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
class ShangMaiListEntity : BaseBean() {
    val list: ArrayList<ShangMaiEntity>  = arrayListOf()
    var total: Int? = 0
    var offset: Int? = 0
    var more: Boolean? = false
}
