/*
 * Groups a non-null code, name and index with a non-null list of CityList entries.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class NewCityEntity(
    val code: String,
    val name: String,
    val index: Int,
    val citylist: List<CityList>
)
