/*
 * Mutable bean whose show flag defaults to false and type to zero.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
class LiveBottomIconControlEntity {
    var icon :String?=null
    var url :String?=null
    var show :Boolean = false
    var type :Int = 0
}
