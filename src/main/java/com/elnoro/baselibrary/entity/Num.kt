/*
 * Holds a mutable max and min, defaulting to 50 and 10.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class Num(
    var max: Int = 50,
    var min: Int = 10
)
