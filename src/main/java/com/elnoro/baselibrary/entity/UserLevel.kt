/*
 * Holds a mutable option list that starts with one default Option.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class UserLevel(
    var options: MutableList<Option> = mutableListOf(Option())
)
