/*
 * Parcelable occupation pair; isEmpty is true when either part is null or empty.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OccupationEntity(
    val first_occupation: String? = "",
    val last_occupation: String? = ""
) : Parcelable {
    //TODO 1：是否有未填写选项
    fun isEmpty() = first_occupation.isNullOrEmpty() || last_occupation.isNullOrEmpty()

    override fun toString(): String {
        // Null parts print as null, e.g. "null , Teacher".
        return "$first_occupation , $last_occupation"
    }

}
