/*
 * A Parcelable set of optional profile attributes. Every field is nullable and defaults to null,
 * so a partly filled tag set can still be passed between Android components.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tags(
    var hometown: String? = null,
    var height_weight: String? = null,
    var school_education: String? = null,
    var school: String? = null,
    var education: String? = null,
    var city_name: String? = null,
    var new_occupation: OccupationEntity? = null,
    var income: String? = null,
    @JvmField var anchor_kind: String? = null,
    @JvmField var live: List<String>? = null,
    @JvmField var makings: List<String>? = null
) : Parcelable {
}
