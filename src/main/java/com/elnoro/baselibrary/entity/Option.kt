/*
 * Pairs a name with an integer value; UserLevel seeds one default.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class Option(
    var name: String = "星民2",
    var value: Int = 2
)
