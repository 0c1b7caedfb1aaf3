/*
 * Pairs a nullable province with a non-null city, both defaulting to empty strings.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class CityEntity(
    val province: String? = "",
    val city: String=""
)
