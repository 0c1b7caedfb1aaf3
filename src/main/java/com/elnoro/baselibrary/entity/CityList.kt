/*
 * Immutable city record with code, name and an integer index.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class CityList(
        val code: String,
        val name: String,
        val index: Int,
)
