/*
 * Mutable pack record where expire_day defaults to 0 and result and type_name default to null.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindBoxPackEntity(
    var expire_day: Int? = 0,
    var result: String? = null,
    val type_name:String?=null
)
